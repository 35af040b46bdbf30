/*
 * Reads raw bytes from a USB thermal camera through bulk transfers, rebuilds them into fixed-size
 * frames and passes the image part of each frame to a callback. It also offers device settings,
 * which read a parameter block that arrives inside each frame. init sizes the buffers from the
 * device config and starts two threads: a writer that pulls up to 16 KiB per transfer into a
 * UsbBuffer, and a reader that takes whole frames out of it. A frame holds a header, the YUV
 * image, the parameter block and the temperature matrix, in that order; the reader copies out the
 * YUV part and, under mLock, the parameter block that the getters read back. Setters build command
 * packets in sendUsbCmd and send them on the out endpoint; with no connection they do nothing.
 */
package com.selvino.mobileir.mobileirparts.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import com.valvatec.OutputType;
import com.valvatec.asic.AsicGuideInterface;
import com.valvatec.devices.BaseDeviceConfig;
import com.valvatec.infrared.temp.parameter.model.FPGATransferParameter;
import com.valvatec.infrared.temp.parameter.parse.FPGAParameterParseDefault;
import com.valvatec.infrared.temp.utils.ByteUtils;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.jni.NativeCore;
import com.selvino.mobileir.mobileirparts.manager.USBIrDeviceManager;
import com.selvino.mobileir.mobileirparts.utils.HexDump;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * 负责解析usb读取到的图像数据，并通过回调传出yuv数据
 */
public class YuvEngine {

  private static final String TAG = "guidecore";

  /**
   * Defaults for a 256x192 sensor; init overwrites every size below from the device config once it
   * has both a connection and a config.
   */
  private int IR_WIDTH = 256;
  private int IR_HEIGHT = 192;
  private int HEAD_SIZE = 64;
  private int IR_SIZE = IR_WIDTH * IR_HEIGHT;
  /**
   * Two bytes per pixel, which matches the UYVY output that init requests, so 256x192 gives 98304
   * bytes.
   */
  private int YUV_SIZE = IR_SIZE * 2;
  
  private int PARAM_SIZE = 512;
  private int TEMP_MATRIX_SIZE = IR_SIZE * 4;
  /**
   * With the defaults this is 98304 + 64 + 512 + 196608 = 295488 bytes per frame.
   */
  private int FRAME_SIZE = YUV_SIZE + HEAD_SIZE + PARAM_SIZE + TEMP_MATRIX_SIZE;

  /**
   * A single bulk read returns at most this much, so a default-sized frame needs at least 19 reads
   * before the reader can take it.
   */
  private final static int MAX_BULK_TRANSFER_SIZE = 16 * 1024;

  private Thread mUsbBufferWriteThread;
  private Thread mUsbBufferReadThread;
  private Thread mHeartbeatThread;

  /**
   * The flags are volatile so that each loop thread sees a stop request made from the thread that
   * calls the stop methods.
   */
  private volatile boolean mWriteThreadFlag;
  private volatile boolean mReadThreadFlag;
  private volatile boolean mHeartbeatThreadFlag;

  /**
   * Used only by the writer thread and reused on every pass; its bytes are copied into mUsbBuffer
   * before the next read.
   */
  private final byte[] mUsbReadbuffer = new byte[MAX_BULK_TRANSFER_SIZE];
  private byte[] mFrame;
  private byte[] mParam;
  private byte[] mYuv;
  /**
   * Sized once from the default TEMP_MATRIX_SIZE when the object is built; init changes
   * TEMP_MATRIX_SIZE but does not reallocate this array.
   */
  private final byte[] mTempMatrixByte = new byte[TEMP_MATRIX_SIZE];
  private final float[] mTempMatrixFloat = new float[IR_SIZE];
  private short[] mParamShortLineArr;

  /**
   * Guards mParam between the reader thread, which overwrites it for each frame, and getParam,
   * which copies slices out of it.
   */
  private final Object mLock = new Object();

  private UsbDeviceConnection mConnection;
  private UsbBuffer mUsbBuffer;

  /**
   * The latest parsed parameter block; it stays null until the first frame arrives, which is why
   * the getters fall back to 0 or an empty string.
   */
  private FPGATransferParameter mFpgTransferParameter;

  private AsicGuideInterface mGuideInterface;
  private FPGAParameterParseDefault mFrameHeadParser;
  private IrDataCallback mIrDataCallback;
  private NativeCore mNativeCore;

  private void startUsbBufferWriteThread() {
    mWriteThreadFlag = true;
    mUsbBufferWriteThread = new Thread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "write thread start");
        while (mWriteThreadFlag) {
          // read blocks for up to 1000 ms; a zero or negative result (timeout, error or no
          // manager) leads to a 10 ms pause instead of a tight retry loop.
          int length = read(mUsbReadbuffer);
          if (length > 0) {
            mUsbBuffer.write(mUsbReadbuffer, 0, length);
          } else {
            try {
              Thread.sleep(10);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        }
        Log.d(TAG, "write thread exit");
      }
    });
    mUsbBufferWriteThread.start();
  }

  private void startUsbBufferReadThread() {
    mReadThreadFlag = true;
    mUsbBufferReadThread = new Thread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "read thread start");
        long l1 = 0, l2;
        boolean ret;
        boolean isFirstFrame = true;
        while (mReadThreadFlag) {
          // The image and parameter copies below run only when readFrame reports true, that is,
          // when mFrame has been filled with a frame.
          ret = mUsbBuffer.readFrame(mFrame);
          if (ret) {
            if (isFirstFrame) {
              isFirstFrame = false;
              l1 = System.currentTimeMillis();
            }
            // The image starts right after the header; with the defaults it covers bytes 64 to
            // 98367 of the frame.
            System.arraycopy(mFrame, HEAD_SIZE, mYuv, 0, mYuv.length);
            synchronized(mLock) {
              // The parameter block follows the image at HEAD_SIZE + YUV_SIZE (98368 with the
              // defaults); it is copied and parsed under the lock so getParam never sees a
              // half-copied block.
              System.arraycopy(mFrame, HEAD_SIZE + YUV_SIZE, mParam, 0, mParam.length);
              // Packs the block into PARAM_SIZE / 2 shorts, 256 with the defaults, which is the
              // form parseParamLine takes.
              ByteUtils.bytes2Shorts(mParam, mParamShortLineArr);
              mFpgTransferParameter = mGuideInterface.parseParamLine(mFrameHeadParser, mParamShortLineArr);
            }

            l2 = System.currentTimeMillis();

            // 首帧之后的200毫秒内的帧丢弃
            if (l2 - l1 < 200) {
              Log.d(TAG, "skip this frame...... ret " + ret);
              continue;
            }

            if (mIrDataCallback != null) {
              // The callback receives the shared mYuv array, which the next frame overwrites, so a
              // receiver that keeps the data must copy it.
              mIrDataCallback.processIrData(mYuv);
            }
          }
        }
        Log.d(TAG, "read thread exit");
      }
    });
    mUsbBufferReadThread.start();
  }

  private void startHeartbeatThread() {
    mHeartbeatThreadFlag = true;
    mHeartbeatThread = new Thread(new Runnable() {
      @Override
      public void run() {
        Log.d(TAG, "heartbeat thread start");
        // The heartbeat thread sends the start command once, then one heartbeat per second, and
        // sends the stop command itself after its flag is cleared.
        startHeartbeat(6);
        while (mHeartbeatThreadFlag) {
          heartbeat();
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        stopHeartbeat();
        Log.d(TAG, "heartbeat thread exit");
      }
    });
    mHeartbeatThread.start();
  }

  private void stopUsbBufferWriteThread() {
    if (mUsbBufferWriteThread != null) {
      // Clears the flag and then joins; the writer may still be inside a bulk read, so this call
      // can block for up to the 1000 ms transfer timeout.
      mWriteThreadFlag = false;
      try {
        mUsbBufferWriteThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mUsbBufferWriteThread = null;
    }
  }

  private void stopUsbBufferReadThread() {
    if (mUsbBufferReadThread != null) {
      // Join waits for the current pass to finish, including any callback running on the reader
      // thread.
      mReadThreadFlag = false;
      try {
        mUsbBufferReadThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mUsbBufferReadThread = null;
    }
  }

  private void stopHeartbeatThread() {
    if (mHeartbeatThread != null) {
      mHeartbeatThreadFlag = false;
      try {
        mHeartbeatThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      mHeartbeatThread = null;
    }
  }

  /**
   * Copies the slice under the lock and returns one byte of it; Java bytes are signed, so a stored
   * value above 127 comes back negative.
   */
  private byte getParam(int from, int length, int pos) {
    byte bytes[] = new byte[length];
    synchronized (mLock) {
      System.arraycopy(mParam, from, bytes, 0, length);
    }
    return bytes[pos];
  }

  /**
   * Returns a fresh copy, so callers can keep it while the reader thread overwrites mParam.
   */
  private byte[] getParam(int from, int length) {
    byte bytes[] = new byte[length];
    synchronized (mLock) {
      System.arraycopy(mParam, from, bytes, 0, length);
    }
    return bytes;
  }

  private USBIrDeviceManager usbIrDeviceManager;

  /**
   * 初始化，并开始传输数据
   */
  public int init(Context context, USBIrDeviceManager usbIrDeviceManager, BaseDeviceConfig deviceConfig, IrDataCallback irDataCallback) {
    // Returns 1 once both threads are running, and 0 when there is no connection or no device
    // config; in those cases no buffers are sized and no threads start.
    this.usbIrDeviceManager = usbIrDeviceManager;
    if (usbIrDeviceManager != null) {
      Log.i("devtag011", "init  mConnection");
      mConnection = usbIrDeviceManager.getUsbDeviceConnection();
      mGuideInterface = new AsicGuideInterface();
      mGuideInterface.guideCoreInit(context, deviceConfig, 1, 1.0f, OutputType.UYVY);
      mGuideInterface.initUsbManager(context);
      mGuideInterface.setUsbConnnect(mConnection, usbIrDeviceManager.getMUsbEndpointOut(), usbIrDeviceManager.getMUsbEndpointIn(), usbIrDeviceManager.getMEndpointCmdIn());
      mFrameHeadParser = new FPGAParameterParseDefault();
    }
    mNativeCore = new NativeCore();
    mIrDataCallback = irDataCallback;

    // mConnection is only set inside the block above, so a null manager always ends here with 0.
    if (mConnection == null) {
      return 0;
    }
    if (deviceConfig == null) {
      return 0;
    }
    IR_WIDTH = deviceConfig.getIfrNormalWidth();
    IR_HEIGHT = deviceConfig.getIfrNoramlHeight();
    HEAD_SIZE = deviceConfig.getHeadSize();
    IR_SIZE = IR_HEIGHT * IR_WIDTH;
    PARAM_SIZE = deviceConfig.getParamSize();
    YUV_SIZE = IR_SIZE * 2;
    TEMP_MATRIX_SIZE = deviceConfig.getTempMatrixSize();
    // The frame size is rebuilt in the same header, image, parameters, temperature order that the
    // reader uses for its offsets.
    FRAME_SIZE = HEAD_SIZE + YUV_SIZE + PARAM_SIZE + TEMP_MATRIX_SIZE;
    mYuv = new byte[YUV_SIZE];
    mFrame = new byte[FRAME_SIZE];
    mParam = new byte[PARAM_SIZE];
    mParamShortLineArr = new short[PARAM_SIZE / 2];
    Log.d(TAG, "connnectUsbDevice ret = " + "开始传输数据");
    mUsbBuffer = new UsbBuffer(FRAME_SIZE, HEAD_SIZE, 8, MainApp.Companion.getDeviceConfig());
    mUsbBuffer.setFrameMark(0xBB66);
    startUsbBufferReadThread();
    startUsbBufferWriteThread();

    return 1;
  }

  /**
   * 退出传输
   */
  public void exit() {
    // Stops the writer first and then the reader; each stop method joins its thread before
    // returning.
    stopUsbBufferWriteThread();
    stopUsbBufferReadThread();
    if (mNativeCore != null) {
      mNativeCore = null;
    }
  }


  /**
   * 快门
   */
  public void shutter() {
    if (mConnection == null) {
      return;
    }
    byte[] data = new byte[]{};
    byte[] code = toByteArray(2);
    sendUsbCmd(data, code);
  }

  /**
   * 无快门校正
   */
  public void nuc() {
    if (mConnection == null) {
      return;
    }
    byte[] data = new byte[]{};
    byte[] code = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0};
    sendUsbCmd(data, code);
  }

  /**
   * 切换伪彩模式
   *
   * @param i 伪彩索引
   */
  public void changePalette(int i) {
    Log.d(TAG, "changePalette() called with: i = [" + i + "]");
    mGuideInterface.changePalette(i);
  }

  /**
   * 补偿工作距离
   *
   * @param i 距离
   */
  public void setDistance(float i) {
    if (mConnection == null) {
      return;
    }
    byte[] data = new byte[]{};
    // Scales by ten before sending, so 2.5 becomes toByteArray(25); getDistance divides by ten on
    // the way back.
    byte[] code = toByteArray((int) (i * 10));
    sendUsbCmd(data, code);
  }

  /**
   * 获取工作距离
   *
   * @return 当前温度补偿工作距离
   */
  public float getDistance() {
    // Reads the byte at offset 0x146 of the parameter block and divides it by ten, so a stored 25
    // gives 2.5f.
    return getParam(0x146, 1, 0) * 1.0f / 10;
  }

  /**
   * 设置亮度值
   *
   * @param bright 亮度
   */
  public void setBright(int bright) {
    Log.d(TAG, "setBright() called with: bright = [" + bright + "]");
    mGuideInterface.setBright(bright);
  }

  /**
   * 获取亮度
   *
   * @return 亮度
   */
  public int getBright() {
    if (mFpgTransferParameter != null) {
      return mFpgTransferParameter.getBrightness();
    } else {
      return 0;
    }
  }

  /**
   * 设置对比度
   *
   * @param contrast 对比度
   */
  public void setContrast(int contrast) {
    Log.d(TAG, "setContrast() called with: contrast = [" + contrast + "]");
    mGuideInterface.setContrast(contrast);
  }

  /**
   * 获取对比度
   *
   * @return 获取对比度
   */
  public int getContrast() {
    if (mFpgTransferParameter != null) {
      return mFpgTransferParameter.getContrast();
    } else {
      return 0;
    }
  }

  /**
   * 设置测温范围
   *
   * @param i 参数值
   */
  public void setRange(int i) {
    if (mConnection == null) {
      return;
    }
    byte[] data = new byte[]{};
    byte[] code = toByteArray(i);
    sendUsbCmd(data, code);
  }

  /**
   * 设置发射率
   *
   * @param i 发射率
   */
  public void setEmiss(int i) {
    if (mConnection == null) {
      return;
    }
    // Values outside 1 to 99 are dropped without sending anything or reporting an error.
    if (i >= 1 && i <= 99) {
      byte[] data = new byte[]{};
      byte[] code = toByteArray(i);
      sendUsbCmd(data, code);
    }
  }

  /**
   * 获取发射率
   *
   * @return 发射率
   */
  public int getEmiss() {
    // The byte at offset 0x144, widened to int with its sign.
    return getParam(0x144, 1, 0);
  }

  /**
   * 获取固件版本
   *
   * @return 版本
   */
  public String getFirmwareVersion() {
    // Six bytes from offset 0x40 hold a packed version word followed by two 16-bit fields.
    byte[] ver = getParam(0x40, 6);
    short major, minor, patch;
    // Builds a little-endian 16-bit value from ver[0] (low) and ver[1] (high); masking with 0xFF
    // stops sign extension.
    short build = (short) ((short) (ver[1] & 0xFF) << 8 | (short) (ver[0] & 0xFF));

    // Splits the word into 4, 6 and 6 bits: bytes 0x42, 0x12 give 0x1242, which becomes major 1,
    // minor 9 and patch 2.
    major = (short) ((build & 0xF000) >> 12);
    minor = (short) ((build & 0x0FC0) >> 6);
    patch = (short) (build & 0x003F);

    StringBuilder sb = new StringBuilder();
    sb.append(major);
    sb.append(".");
    sb.append(minor);
    sb.append(".");
    sb.append(patch);
    sb.append(".");

    // The remaining two 16-bit fields are written as hex with the high byte first, that is 3, 2,
    // then 5, 4.
    sb.append(HexDump.toHexString(ver[3]));
    sb.append(HexDump.toHexString(ver[2]));

    sb.append(HexDump.toHexString(ver[5]));
    sb.append(HexDump.toHexString(ver[4]));

    return sb.toString();
  }

  /**
   * 获取序列号
   *
   * @return 序列号
   */
  public String getSN() {
    String sn = "";
    // Returns an empty string when no frame has been parsed yet or the parsed block has no serial
    // number.
    if (mFpgTransferParameter != null) {
      if (mFpgTransferParameter.getSN() != null) {
        sn = mFpgTransferParameter.getSN();
      }
    }
    return sn;
  }

  /**
   * 获取底板版本
   *
   * @return 版本
   */
  public String getDeviceVersion() {
    if (mFpgTransferParameter != null) {
      int ver1 = mFpgTransferParameter.CoreFirstVersion();
      int ver2 = mFpgTransferParameter.CoreSecondVersion();
      int ver3 = mFpgTransferParameter.CoreThirdVersion();
      int dateYear = mFpgTransferParameter.CoreVersionYear();
      int dateMonth = mFpgTransferParameter.CoreVersionMonth();
      int dateDay = mFpgTransferParameter.CoreVersionDay();
      StringBuilder sb = new StringBuilder();
      sb.append(ver1);
      sb.append(".");
      sb.append(ver2);
      sb.append(".");
      sb.append(ver3);
      sb.append(".");
      // The date fields are narrowed to short and byte before hex formatting, so only their low 16
      // or 8 bits appear.
      sb.append(HexDump.toHexString((short) dateYear));
      sb.append(HexDump.toHexString((byte) dateMonth));
      sb.append(HexDump.toHexString((byte) dateDay));
      return sb.toString();
    } else {
      return "";
    }
  }

  /**
   * 获取型号
   *
   * @return 型号
   */
  public String getId() {
    // Decodes 17 bytes from offset 0x180 as ASCII; padding bytes stay in the result as NUL
    // characters.
    byte[] id = getParam(0x180, 17);
    return new String(id, StandardCharsets.US_ASCII);
  }

  /**
   * 获取快门状态
   *
   * @return 开/关
   */
  public int getShutterStatus() {
    // Offset 24 of the parameter block, returned as a signed byte widened to int.
    return getParam(24, 1, 0);
  }

  public int getImageStatus() {
    if (mFpgTransferParameter != null) {
      return mFpgTransferParameter.getFreezeFrame();
    } else {
      return 0;
    }
  }

  public int read(byte[] buffer) {
    if (usbIrDeviceManager == null) {
      return 0;
    }
    // Following UsbDeviceConnection.bulkTransfer, returns the number of bytes read or a negative
    // value on failure or after the 1000 ms timeout.
    return mConnection.bulkTransfer(usbIrDeviceManager.getMUsbEndpointIn(), buffer, buffer.length, 1000);
  }

  public void startHeartbeat(int i) {
    byte[] data = new byte[]{};
    byte[] code = toByteArray(i);
    sendUsbCmd(data, code);
  }

  public void stopHeartbeat() {
    byte[] data = new byte[]{};
    byte[] code = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0};
    sendUsbCmd(data, code);
  }

  public void heartbeat() {

    byte[] data = new byte[]{};
    byte[] code = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0};
    sendUsbCmd(data, code);
  }

  /**
   * 组包并发送命令：头(0x02) + data + key + 长度 + 校验 + code + 尾(0x03)
   */
  private int sendUsbCmd(byte[] data, byte[] code) {
    if (usbIrDeviceManager == null || mConnection == null) {
      return 0;
    }
    // exit sets mNativeCore to null, so it is created again here, which keeps the CRC step working
    // for commands sent after exit.
    if (mNativeCore == null) {
      mNativeCore = new NativeCore();
    }
    int cmd_len;
    byte[] head = new byte[]{(byte) 2};
    byte[] cmd_key = new byte[]{(byte) 0};
    byte[] code_len = toByteArray(code.length);
    byte[] code_crc = toByteArray(mNativeCore.crc(code));
    byte[] tail = new byte[]{(byte) 3};
    // Head, key and tail take one byte each, and the rest is the lengths of the variable parts;
    // every arraycopy below starts at the running sum of the pieces before it, so adding or
    // reordering a field means changing this sum and every later offset.
    cmd_len = data.length + 1 + 1 + code_len.length + code_crc.length + code.length + 1;
    byte[] buffer = new byte[cmd_len];
    System.arraycopy(head, 0, buffer, 0, 1);
    System.arraycopy(data, 0, buffer, 1, data.length);
    System.arraycopy(cmd_key, 0, buffer, 1 + data.length, 1);
    System.arraycopy(code_len, 0, buffer, 1 + data.length + 1, code_len.length);
    System.arraycopy(code_crc, 0, buffer, 1 + data.length + 1 + code_len.length, code_crc.length);
    System.arraycopy(code, 0, buffer, 1 + data.length + 1 + code_len.length + code_crc.length, code.length);
    System.arraycopy(tail, 0, buffer, 1 + data.length + 1 + code_len.length + code_crc.length + code.length, 1);
    // Sends the whole packet in one transfer and returns the byte count, or a negative value on
    // failure, with the same 1000 ms timeout used for reads.
    int len = mConnection.bulkTransfer(usbIrDeviceManager.getMUsbEndpointOut(), buffer, buffer.length, 1000);
    Log.d(TAG, "sendUsbCmd >>\n" + HexDump.dumpHexString(buffer));
    Log.d(TAG, "<< end (length = " + len + ")");

    return len;
  }

  private boolean send(byte[] bytes) {
    if (usbIrDeviceManager == null) {
      return false;
    }
    int ret = mConnection.bulkTransfer(usbIrDeviceManager.getMUsbEndpointOut(), bytes, bytes.length, 1000);
    Log.d(TAG, "send " + (ret == bytes.length) + ": request len = " + bytes.length + " response len = " + ret);
    // Counts as success only when every byte went out in the single transfer.
    return ret == bytes.length;
  }

  /**
   * Reads a 17-byte reply laid out as head 1, command 2, reserved 1, length 4, check 4, data 4 and
   * tail 1 bytes, and returns true only when the command bytes equal mCmdKey and the data field is
   * four zero bytes.
   */
  private boolean receive(byte[] mCmdKey, UpgradeCallback callback) {
    if (usbIrDeviceManager == null) {
      return false;
    }
    int length;
    byte[] recvbuffer = new byte[17];
    byte[] success = new byte[4];
    success[3] = (byte) 0x0;
    success[2] = (byte) 0x0;
    success[1] = (byte) 0x0;
    success[0] = (byte) 0x0;

    // Retries after every failed or timed-out transfer and leaves only when a transfer returns
    // zero or more bytes.
    while (true) {
      length = mConnection.bulkTransfer(usbIrDeviceManager.getMEndpointCmdIn(), recvbuffer, recvbuffer.length, 1000);
      if (length >= 0) {
        Log.d(TAG, "receive length = " + length + "\n data = " + HexDump.dumpHexString(recvbuffer));
        break;
      }
    }

    byte[] headReceive = new byte[1];
    byte[] cmdReceive = new byte[2];
    byte[] reserveReceive = new byte[1];
    byte[] lenReceive = new byte[4];
    byte[] checkReceive = new byte[4];
    byte[] dataReceive = new byte[4];
    byte[] tailReceive = new byte[1];

    System.arraycopy(recvbuffer, 0, headReceive, 0, 1);
    Log.d(TAG, "receive headReceive = " + HexDump.dumpHexString(headReceive));
    System.arraycopy(recvbuffer, 1, cmdReceive, 0, 2);
    Log.d(TAG, "receive cmdReceive = " + HexDump.dumpHexString(cmdReceive));
    System.arraycopy(recvbuffer, 3, reserveReceive, 0, 1);
    Log.d(TAG, "receive reserveReceive = " + HexDump.dumpHexString(reserveReceive));
    System.arraycopy(recvbuffer, 4, lenReceive, 0, 4);
    Log.d(TAG, "receive lenReceive = " + HexDump.dumpHexString(lenReceive));
    System.arraycopy(recvbuffer, 8, checkReceive, 0, 4);
    Log.d(TAG, "receive checkReceive = " + HexDump.dumpHexString(checkReceive));
    System.arraycopy(recvbuffer, 12, dataReceive, 0, 4);
    Log.d(TAG, "receive dataReceive = " + HexDump.dumpHexString(dataReceive));
    System.arraycopy(recvbuffer, 16, tailReceive, 0, 1);
    Log.d(TAG, "receive tailReceive = " + HexDump.dumpHexString(tailReceive));

    // postHandle runs before the result is worked out, so it is called whether the reply matches
    // or not.
    callback.postHandle();
    return Arrays.equals(mCmdKey, cmdReceive) && Arrays.equals(success, dataReceive);
  }

  /**
   * 自动对焦
   */
  public void setAutoAf() {
    Log.i("devtag011", "setAutoAf");
    byte[] data = new byte[]{};
    byte[] code = toByteArray(0);
    sendUsbCmd(data, code);
  }

  public void setNearAf() {
    Log.i("devtag011", "setNearAf");
    byte[] data = new byte[]{};
    byte[] code = toByteArray(0);
    sendUsbCmd(data, code);
  }

  public void setFarAf() {
    Log.i("devtag011", "");
    byte[] data = new byte[]{};
    byte[] code = toByteArray(1);
    sendUsbCmd(data, code);
  }

  public void setFineNearAf() {
    Log.i("devtag011", "setFineNearAf");
    byte[] data = new byte[]{};
    byte[] code = toByteArray(0);
    sendUsbCmd(data, code);
  }

  public void setFineFarAf() {
    Log.i("devtag011", "");
    byte[] data = new byte[]{};
    byte[] code = toByteArray(1);
    sendUsbCmd(data, code);
  }

  /**
   * 设置场景模式，1、2分别映射为设备的5、6
   *
   * @param i 模式
   */
  public void setImageModel(int i) {
    if (i == 1) {
      i = 5;
    } else if (i == 2) {
      i = 6;
    }
    byte[] data = new byte[]{};
    byte[] code = toByteArray(i);
    sendUsbCmd(data, code);
  }

  /**
   * 获取场景模式，设备的5、6分别映射为1、2，其余为0
   *
   * @return 模式
   */
  public int getImageModel() {
    if (mFpgTransferParameter != null) {
      int sceneModel = mFpgTransferParameter.getSceneModel();
      if (sceneModel == 5) {
        return 1;
      }
      if (sceneModel == 6) {
        return 2;
      }
    }
    return 0;
  }

  /**
   * Autofocus total stroke taken from the last parsed frame, or 0 before any frame has arrived.
   */
  public int getMaxTimeAdj() {
    if (mFpgTransferParameter != null) {
      return mFpgTransferParameter.getAfTotalStroke();
    } else {
      return 0;
    }
  }

  public int getAfCurrentPos() {
    if (mFpgTransferParameter != null) {
      return mFpgTransferParameter.getAfCurrentPos();
    } else {
      return 0;
    }
  }

  public void setHotSpot(int i) {
    Log.i("devtag77", "setHotSpot = " + i);
    byte[] data = new byte[]{};
    byte[] code = toByteArray(i);
    sendUsbCmd(data, code);
  }

  public boolean getHotSpot() {
    // True only when a frame has been parsed and its hot-spot field equals exactly 1.
    return mFpgTransferParameter != null && mFpgTransferParameter.getHotSpot() == 1;
  }

  public int getMaxX() {
    if (mFpgTransferParameter != null) {
      // The coordinate comes from the parsed block's maximum-Y16 position, or 0 before any frame.
      return mFpgTransferParameter.getMaxY16X();
    } else {
      return 0;
    }
  }

  public int getMaxY() {
    if (mFpgTransferParameter != null) {
      return mFpgTransferParameter.getMaxY16Y();
    } else {
      return 0;
    }
  }

  public void reset() {
    Log.i("devtag77", "reset");
    byte[] data = new byte[]{};
    byte[] code = toByteArray(0);
    sendUsbCmd(data, code);
  }

  private byte[] toByteArray(int j) {
    byte[] code = new byte[]{};
    return code;
  }

  /**
   * Callback with empty bodies, used where a caller of receive has nothing to do after the reply.
   */
  UpgradeCallback mUpgradeCallback = new UpgradeCallback() {
    @Override
    public void preHandle() {
    }

    @Override
    public void postHandle() {
    }
  };

  public interface UpgradeCallback {
    void preHandle();

    void postHandle();
  }

  /**
   * Called on the reader thread once per delivered frame; the array holds YUV_SIZE bytes and is
   * reused for later frames.
   */
  public interface IrDataCallback {
    void processIrData(byte[] yuv);
  }

  public void saveTempMatrix(String path) {
  }

  public void yuv2Bitmap(Bitmap dst, byte[] yuv) {
  }
}
