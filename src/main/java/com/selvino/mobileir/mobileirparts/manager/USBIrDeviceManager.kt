/*
 * Finds a supported infrared USB camera among the attached devices, gets the user's permission for
 * it, opens it and claims one of its interfaces, then records the matched device type in app-wide
 * state. It also offers bulk read and write access to the camera. Attach and detach broadcasts
 * reach a receiver installed by register(); an attach, or a direct openIrUsbDevice() call, runs
 * handleIrUsbDevice. That method either opens a device it already has permission for, or asks for
 * permission and waits for the grant broadcast. initCommunicateIrUsbDevice stores the connection
 * and endpoints in mutable fields, which the transfer and descriptor methods read afterwards, and
 * posts the device-type bookkeeping to the main thread, where the type is announced over RxBus.
 */
package com.selvino.mobileir.mobileirparts.manager

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.content.ContextCompat

import com.valvatec.devices.DeviceType
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.server.ParseVideoServer
import com.hwangjr.rxbus.RxBus

class USBIrDeviceManager(ctx:Context) {
    private var mCtx :Context = ctx
    private var mPermissionIntent: PendingIntent? = null
    private var mUsbManager: UsbManager
    /**
     * Bound to the main looper, so toSaveDeviceType runs as a separate main-thread message after
     * the current receive or open call has returned.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Set by initCommunicateIrUsbDevice and used by the bulk transfer methods, which return null
     * while it is still null.
     */
    var mUsbDeviceConnection: UsbDeviceConnection? = null
    /**
     * On the two-endpoint path these come from the bulk endpoints sorted by direction; on the ASIC
     * path they come from fixed addresses, and out is then the command-out endpoint.
     */
    var mUsbEndpointIn: UsbEndpoint? = null
    var mUsbEndpointOut: UsbEndpoint? = null
    /**
     * Assigned only on the ASIC path.
     */
    var mEndpointCmdIn: UsbEndpoint? = null

    /**
     * The intent is limited to this app's package, so the permission result is delivered only to
     * this app's receivers.
     */
    init {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // The system fills the device and grant extras into this intent, so it has to stay mutable
            mPermissionIntent = PendingIntent.getBroadcast(mCtx, 0, Intent(ACTION_USB_PERMISSION).setPackage(mCtx.packageName), PendingIntent.FLAG_MUTABLE)
        } else {
            // Before S a flag value of 0 leaves the PendingIntent's mutability at the platform
            // default.
            mPermissionIntent = PendingIntent.getBroadcast(mCtx, 0, Intent(ACTION_USB_PERMISSION).setPackage(mCtx.packageName), 0)
        }
        mUsbManager = mCtx!!.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Must be balanced by unregister() on the same context. The not-exported flag keeps other
     * apps' broadcasts out, while system USB broadcasts still arrive.
     */
    fun register() {
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            mCtx.registerReceiver(mUsbReceiver, filter,Context.RECEIVER_NOT_EXPORTED)
        } else {
            mCtx.registerReceiver(mUsbReceiver, filter)
        }
    }

    /**
     * Scans the devices already attached, which covers a camera that was plugged in before
     * register() was called.
     */
    fun openIrUsbDevice() {
        handleIrUsbDevice()
    }

    /**
     * Closing releases the claimed interface. The connection and endpoint fields keep their
     * values, so the camera must be opened again before further transfers.
     */
    fun closeIrUsbDevice() {
        mUsbDeviceConnection?.close()
    }


    fun unregister() {
        mCtx.unregisterReceiver(mUsbReceiver)
    }

    /**
     * Registered each time handleIrUsbDevice requests permission. A grant passes isPermission =
     * true, so toSaveDeviceType also starts ParseVideoServer with status 1.
     */
    private val mUsbPermissionActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                synchronized(this) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false) && null != usbDevice) {
                        Log.d(TAG,"user choose YES for your previously popup window asking for grant perssion ")
                        initCommunicateIrUsbDevice(usbDevice, true)
                    } else {
                        Log.d(TAG,"user choose NO for your previously popup window asking for grant perssion for this usb device")
                    }
                }
            }
        }
    }

    private val mUsbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.i(TAG, "intent.action = ${intent?.action}")

            when (intent?.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                    Log.i(TAG, "mobile ir parts insert.")
                    // If the grant extra is absent, the default false sends the attach to
                    // handleIrUsbDevice, which checks permission itself and rescans every attached
                    // device, not only this one.
                    val usbDevice : UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        initCommunicateIrUsbDevice(usbDevice!!)
                    } else {
                        Log.i(TAG, "requestPermission")
                        handleIrUsbDevice()
                    }
                }
                UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                    Log.i(TAG, "mobile ir parts remove.")
                    // Subscribers learn of the removal through the "rxbus_detache_usb" tag with
                    // payload 0, before the service is told status 0.
                    RxBus.get().post("rxbus_detache_usb",0)

                    val mNotificationManager = mCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (mNotificationManager.areNotificationsEnabled()) {
                        val notificationIntent = Intent(mCtx, ParseVideoServer::class.java)
                        notificationIntent.putExtra("status", 0)
                        ContextCompat.startForegroundService(mCtx, notificationIntent)
                    }
                }
            }
        }
    }

    /**
     * Walks the whole device list, so every attached device matching one of the listed ID pairs
     * gets handled, and a later match overwrites the fields set by an earlier one.
     */
    private fun handleIrUsbDevice() {
        var usbDevice: UsbDevice? = null
        val deviceHashMap: HashMap<String, UsbDevice> = mUsbManager.deviceList
        val iterator: Iterator<UsbDevice> = deviceHashMap.values.iterator()
        Log.d(TAG,"handleIrUsbDevice deviceHashMap ${deviceHashMap.values}")
        while (iterator.hasNext()) {
            usbDevice = iterator.next()
            if ((usbDevice.productId == USB_PRODUCT_ID && usbDevice.vendorId == USB_VENDOR_ID)
                    || (usbDevice.productId == USB_PRODUCT_ID_MARS && usbDevice.vendorId == USB_VENDOR_ID_MARS)
                    || (usbDevice.productId == USB_PRODUCT_ID_ZX07 && usbDevice.vendorId == USB_VENDOR_ID_ZX07)
                    || (usbDevice.productId == USB_PRODUCT_ID_ZX08 && usbDevice.vendorId == USB_VENDOR_ID_ZX08)
                    || (usbDevice.productId == USB_PRODUCT_ID_3702 && usbDevice.vendorId == USB_VENDOR_ID_4206)
                    || (usbDevice.productId == USB_PRODUCT_ID_3703 && usbDevice.vendorId == USB_VENDOR_ID_4206)) {
                // With permission already held, isPermission keeps its default false, so no
                // foreground service is started on this path.
                if (mUsbManager.hasPermission(usbDevice)) {
                    initCommunicateIrUsbDevice(usbDevice)
                } else {
                    Log.d(TAG,"request permission")
                    // The receiver is registered before requestPermission so that it is listening
                    // when the system broadcasts mPermissionIntent after the user answers the
                    // dialog.
                    val filter = IntentFilter(ACTION_USB_PERMISSION)
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        mCtx.registerReceiver(mUsbPermissionActionReceiver, filter,Context.RECEIVER_NOT_EXPORTED)
                    } else {
                        mCtx.registerReceiver(mUsbPermissionActionReceiver, filter)
                    }
                    mUsbManager.requestPermission(usbDevice, mPermissionIntent)
                }
            }
        }
    }

    /**
     * Handles two interface layouts. A layout with two endpoints at alternate setting 1 is taken
     * from its bulk endpoints. A layout with three endpoints at alternate setting 0 is used only
     * for ASIC modules and is taken from fixed endpoint addresses. Any other interface is skipped.
     */
    private fun initCommunicateIrUsbDevice(usbDevice: UsbDevice, isPermission :Boolean = false) {
        Log.d(TAG,"usbDevice.interfaceCount " + usbDevice.interfaceCount + " usbDevice：" +
                usbDevice.deviceName + " device id:" + usbDevice.deviceId + "  productName: " +
                usbDevice.productName
        )
        for (i in 0 until usbDevice.interfaceCount) {
            val usbInterface = usbDevice.getInterface(i)
            Log.d(TAG,"usbInterface.endpointCount：" + usbInterface.endpointCount + "  usbInterface.alternateSetting:" + usbInterface.alternateSetting)
            if (usbInterface.endpointCount == 2 && usbInterface.alternateSetting == 1) {
                for (z in 0 until usbInterface.endpointCount) {
                    val usbEndpoint = usbInterface.getEndpoint(z)
                    // Non-bulk endpoints are ignored; an endpoint with any direction other than
                    // OUT counts as IN.
                    if (usbEndpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (usbEndpoint.direction == UsbConstants.USB_DIR_OUT) {
                            mUsbEndpointOut = usbEndpoint
                        } else {
                            mUsbEndpointIn = usbEndpoint
                        }
                    }
                }
                // On this path the type is posted whatever setInterface and claimInterface return.
                mUsbDeviceConnection = mUsbManager.openDevice(usbDevice)
                val setInterfaceBoolean = mUsbDeviceConnection?.setInterface(usbInterface)
                val claimInterfaceBoolean = mUsbDeviceConnection?.claimInterface(usbInterface, true)
                Log.d(TAG,"mUsbEndpointIn：" + mUsbEndpointIn + " mUsbEndpointOut:" + mUsbEndpointOut)
                Log.d(TAG,"setInterfaceBoolean：" + setInterfaceBoolean)
                Log.d(TAG,"claimInterfaceBoolean：$claimInterfaceBoolean")

                mHandler.post { toSaveDeviceType(usbDevice = usbDevice,isPermission) }
            } else if (usbInterface.endpointCount == 3 && usbInterface.alternateSetting == 0) {
                // A missing product name is passed as an empty string.
                if(MainApp.isAsicModule(usbDevice.productName?: "")){
                    // ASIC modules expose fixed endpoint addresses for data in, command in and command out
                    for (z in 0 until usbInterface.endpointCount) {
                        val usbEndpoint = usbInterface.getEndpoint(z)
                        when (usbEndpoint.address) {
                            ADDRESS_ENDPOINT_CONTROL_IN -> mEndpointCmdIn = usbEndpoint
                            ADDRESS_ENDPOINT_DATA_IN -> mUsbEndpointIn = usbEndpoint
                            ADDRESS_ENDPOINT_CONTROL_OUT -> mUsbEndpointOut = usbEndpoint
                            else -> Log.d(TAG,"error cannot find usbEndpoint address  " + usbEndpoint.address)
                        }
                    }
                    mUsbDeviceConnection = mUsbManager.openDevice(usbDevice)
                    val setInterfaceBoolean = mUsbDeviceConnection?.setInterface(usbInterface)
                    val claimInterfaceBoolean = mUsbDeviceConnection?.claimInterface(usbInterface, true)

                    Log.d(TAG,"setInterfaceBoolean：" + setInterfaceBoolean)
                    Log.d(TAG,"claimInterfaceBoolean：$claimInterfaceBoolean")
                    Log.d(TAG,"usbDescripter  " + mUsbDeviceConnection?.fileDescriptor)

                    // Comparing with true turns a null result into failure. For example, if
                    // openDevice returns null, both Booleans are null, the check fails, and the
                    // else branch logs the interface index i.
                    if (setInterfaceBoolean == true && claimInterfaceBoolean == true && DEVICE_IS_NOT_OPENED != mUsbDeviceConnection?.fileDescriptor) {
                        mHandler.post {
                            toSaveDeviceType(usbDevice = usbDevice,isPermission)
                        }
                    } else {
                        Log.d(TAG,"error cannot connect devices try $i")
                    }
                }
            }
        }
    }

    /**
     * Sends the whole array to the out endpoint, waiting at most USB_TIMEOUT_MS. It returns the
     * byte count, a negative value on failure, or null with no connection.
     */
    fun writeIrUsbDevice(byteArray: ByteArray): Int? {
        return mUsbDeviceConnection?.bulkTransfer(mUsbEndpointOut, byteArray, byteArray.size, USB_TIMEOUT_MS)
    }

    /**
     * Fills the array up to its size from the in endpoint; the return values match
     * writeIrUsbDevice.
     */
    fun readIrUsbDevice(byteArray: ByteArray): Int? {
        return mUsbDeviceConnection?.bulkTransfer(mUsbEndpointIn, byteArray, byteArray.size, USB_TIMEOUT_MS)
    }


    /**
     * Returns 0 when there is no connection; an open connection's descriptor is passed through as
     * a Long.
     */
    fun getUsbDescripter(): Long {
        return mUsbDeviceConnection?.fileDescriptor?.toLong() ?: 0L
    }

    /**
     * Maps the product name to a DeviceType and chooses a scene type per group. It compares the
     * result with the type held before, so RxBus can report either a change or an unchanged type.
     */
    private fun toSaveDeviceType(usbDevice: UsbDevice,isPermission :Boolean) {
        val lastDevice = MainApp.getDeviceType()

        Log.i(TAG, "usbDevice.productName  " + usbDevice.productName)
        val type = MainApp.deviceTypeValueOf(usbDevice.productName ?: "")
        when(type){
            DeviceType.MobIR_2C,DeviceType.MobIR_FUN,DeviceType.MobIR_FUN_3,DeviceType.MobIR_3C ->{
                MainApp.setDeviceType(type)
                MainApp.setScenesType(MainApp.ScenesType.SightingType)
                MainApp.initDevice(type.nameStr)
                Log.i(TAG, MainApp.getDeviceConfig().toString())
            }
            // ZX01C and CB360 are stored and initialised as ZX01A.
            DeviceType.ZX01A,DeviceType.ZX01C,DeviceType.CB360 ->{
                MainApp.setDeviceType(DeviceType.ZX01A)
                MainApp.setScenesType(MainApp.ScenesType.CommonType)
                MainApp.initDevice(DeviceType.ZX01A.nameStr)
            }
            DeviceType.ZX10A ->{
                MainApp.setDeviceType(type)
                MainApp.setScenesType(MainApp.ScenesType.CommonType)
                MainApp.initDevice(type.nameStr)
            }
            DeviceType.ZX11A,DeviceType.ZM04F ->{
                MainApp.setDeviceType(type)
                MainApp.setScenesType(MainApp.ScenesType.SightingType)
                MainApp.initDevice(type.nameStr)
            }
            DeviceType.ZX05A_2SP,DeviceType.ZX05A_2S ->{
                MainApp.setDeviceType(type)
                MainApp.setScenesType(MainApp.ScenesType.SightingType)
                MainApp.initDevice(type.nameStr)
            }
            DeviceType.ZX05A_2T,DeviceType.ZX05A_2TP ->{
                MainApp.setDeviceType(type)
                MainApp.setScenesType(MainApp.ScenesType.HumanBodyType)
                MainApp.initDevice(type.nameStr)
            }
            else ->{
                // An unknown name falls back to ZX01A with the common scene, but initDevice is not
                // called, so whatever device config was loaded before stays in place.
                MainApp.setDeviceType(DeviceType.ZX01A)
                MainApp.setScenesType(MainApp.ScenesType.CommonType)
                Log.i(TAG, "获取设备失败")
            }
        }

        Log.i(TAG, MainApp.getDeviceConfig().toString())

        // Flip and the front/back font switch are reset on every successful open.
        MainApp.setisFlipy(false)

        AppSettingsManager.putFontBackSwitch(MainApp.getContext()!!, false)

        // For example, an unknown name after a ZX01A was already set leaves the type equal, so
        // "rxbus_get_usb_type" is posted with ZX01A's ordinal.
        if (lastDevice != MainApp.getDeviceType()) {
            Log.i(TAG, "mobile ir parts type change")
            RxBus.get().post("rxbus_change_usb_type",MainApp.getDeviceType().ordinal)
        } else {
            Log.i(TAG, "mobile ir parts type get")
            RxBus.get().post("rxbus_get_usb_type",MainApp.getDeviceType().ordinal)
        }

        // Only a fresh permission grant starts ParseVideoServer with status 1, and only when
        // notifications are enabled.
        if (isPermission) {
            val mNotificationManager = mCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (mNotificationManager.areNotificationsEnabled()) {
                val notificationIntent = Intent(mCtx, ParseVideoServer::class.java)
                notificationIntent.putExtra("status", 1)
                ContextCompat.startForegroundService(mCtx, notificationIntent)
            }
        }
        Log.i(TAG, "mobile ir parts type ${MainApp.getDeviceType().nameStr}.")
    }

    /**
     * May return null, or a connection that closeIrUsbDevice has already closed.
     */
    fun getUsbDeviceConnection(): UsbDeviceConnection? {
        return mUsbDeviceConnection
    }

    companion object {
        /**
         * Used both in the PendingIntent and in both receivers' filters, so the three must stay
         * the same.
         */
        private val ACTION_USB_PERMISSION: String = "com.selvino.mobileir.mobileirparts.USB_PERMISSION"
        /**
         * The vendor and product ID pairs that handleIrUsbDevice accepts.
         */
        private val USB_VENDOR_ID = 0x0525
        private val USB_PRODUCT_ID = 0xa4a0

        private val USB_VENDOR_ID_ZX07 = 0x4206
        private val USB_PRODUCT_ID_ZX07 = 0x3705
        private val USB_VENDOR_ID_ZX08 = 0x4206
        private val USB_PRODUCT_ID_ZX08 = 0x3706
        private val USB_VENDOR_ID_MARS = 0x4206
        private val USB_PRODUCT_ID_MARS = 0x3702
        private val USB_VENDOR_ID_4206 = 0x4206
        private val USB_PRODUCT_ID_3702 = 0x3702
        private val USB_PRODUCT_ID_3703 = 0x3703

        /**
         * The value fileDescriptor returns for a connection that is not open.
         */
        private val DEVICE_IS_NOT_OPENED = -0x1
        private val TAG = "USBIrDeviceManager"
        /**
         * In USB endpoint addresses, bit 0x80 marks the IN direction, so 0x81 and 0x83 are IN
         * endpoints 1 and 3, and 0x2 is OUT endpoint 2.
         */
        private val ADDRESS_ENDPOINT_DATA_IN = 0x81
        private val ADDRESS_ENDPOINT_CONTROL_IN = 0x83
        private val ADDRESS_ENDPOINT_CONTROL_OUT = 0x2
        /**
         * Timeout in milliseconds for each bulk transfer.
         */
        private val USB_TIMEOUT_MS = 100
    }
}
