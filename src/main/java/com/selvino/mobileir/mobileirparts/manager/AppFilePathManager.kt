/*
 * Builds absolute directory paths under a "MobIR" root, either on the inner SD card or in the
 * public DCIM folder, with one subfolder per FilePathType, and makes sure each directory exists
 * before returning it. Every public accessor goes through getAppSafeDirectory: some fix storage
 * type 1, others pass the caller's value, and a few append a fixed file name. A missing directory
 * is created by making a throwaway "tempDir" child, which is handed to MediaScannerHelper and
 * deleted once the scan finishes. createAppAllBlankDir walks every FilePathType on a background
 * thread to pre-create the whole tree.
 */
package com.selvino.mobileir.mobileirparts.manager

import android.content.Context
import android.os.Environment

import com.selvino.mobileir.mobileirparts.model.enumeration.FilePathType
import com.selvino.mobileir.mobileirparts.utils.MediaScannerHelper
import com.selvino.mobileir.mobileirparts.utils.MediaUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils

import java.io.File

/**
 * 文件路径管理类
 * */
class AppFilePathManager {
    companion object {
        /**
         * Returns a path that always ends with File.separator, so callers append file names
         * directly. The directory itself is created synchronously by mkdirs; only the scan and the
         * tempDir cleanup finish later.
         */
        private fun getAppSafeDirectory(
            filePathType: FilePathType,
            storageType: Int,
            ctx: Context
        ): String {
            // Only storageType 1 selects the inner SD card; any other value, including 0 or a
            // negative number, falls back to DCIM. For example, storageType 2 with
            // IMAGE_SOURCE_PATH gives <DCIM>/MobIR/SourceImage/.
            val appPathType: String = when (storageType) {
                1 -> {
                    SDCardUtils.getInnerSDCardPath() + File.separator + "MobIR" + File.separator
                }
                else -> {

                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .path + File.separator + "MobIR" + File.separator
                }
            }

            // This is a when expression over an enum, so it must be exhaustive: adding a
            // FilePathType constant won't compile until it gets a branch here.
            val appDirectoryPath = when (filePathType) {
                FilePathType.IMAGE_SOURCE_PATH -> {
                    appPathType + "SourceImage" + File.separator
                }
                FilePathType.VIS_IMAGE_SOURCE_PATH -> {
                    appPathType + ".VisSourceImage" + File.separator
                }
                FilePathType.VIDEO_SOURCE_PATH -> {
                    appPathType + "SourceVideo" + File.separator

                }

                FilePathType.CURVE_PATH -> {
                    appPathType + "Curve" + File.separator
                }

                FilePathType.K_PATH -> {
                    appPathType + "K" + File.separator
                }

                FilePathType.ARM_PATH -> {
                    appPathType + "ArmUpdate" + File.separator
                }
                FilePathType.Y16_PATH -> {
                    appPathType + "Y16" + File.separator
                }

                FilePathType.TempMatrix_PATH -> {
                    appPathType + "TempMatrix" + File.separator
                }

                FilePathType.Y8_PATH -> {
                    appPathType + "Y8" + File.separator
                }
                FilePathType.WENPIAO_PATH -> {
                    appPathType + "wenpiao" + File.separator
                }

                FilePathType.CUSTOM_PALETTE -> {
                    appPathType + "Custom" + File.separator
                }

                FilePathType.SYS_LOG -> {
                    appPathType + "sys_log" + File.separator
                }
                FilePathType.TEST_PATH -> {
                    appPathType + "test_path" + File.separator
                }
                FilePathType.IMAGE_IFR_THUMBNAIL_PATH -> {
                    appPathType + "ImageIfrThumbnail" + File.separator
                }
                FilePathType.PDF_PATH -> {
                    appPathType + "pdf_path" + File.separator
                }
            }
            val file: File = File(appDirectoryPath)
            // If the path exists but is a regular file, the else branch runs, mkdirs cannot create
            // the tree, and the same path is still returned.
            if (file.exists() && file.isDirectory) {
                return appDirectoryPath
            } else {
                // Create a temporary subdirectory so the media scanner picks up the new folder, then delete it
                val fileWithSubdir = File(appDirectoryPath + "tempDir" + File.separator)
                // mkdirs also creates every missing parent, including the requested directory, so
                // that directory remains after tempDir is deleted. Its boolean result is ignored.
                fileWithSubdir.mkdirs()

                val dirArray: Array<String> = arrayOf(fileWithSubdir.absolutePath)
                // The helper receives only the tempDir path and is not kept in a variable; all
                // follow-up work happens in the listener.
                MediaScannerHelper(
                    ctx,
                    dirArray,
                    object : MediaScannerHelper.ScanListener {
                        override fun onScanFinish() {
                            // This deletes only the empty tempDir and leaves its parent in place.
                            // The scanner is then told about the removed path.
                            fileWithSubdir.delete()
                            MediaUtils.noticeMediaScanner(
                                ctx,
                                fileWithSubdir.absolutePath
                            )
                        }
                    })

            }
            return appDirectoryPath
        }

        /**
         * Points to the k.dat file inside the K folder on the inner SD card, e.g.
         * <sd>/MobIR/K/k.dat. The file itself is not created here.
         */
        fun getKFileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.K_PATH,
                1,
                ctx
            ) + "k.dat"
        }

        /**
         * Returns only the directory, with a trailing separator. Callers add their own file names.
         */
        fun getCurveFileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.CURVE_PATH,
                1,
                ctx
            )
        }

        fun getImageIfrThumbnailFileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.IMAGE_IFR_THUMBNAIL_PATH,
                1,
                ctx
            )
        }

        fun getLogFileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.SYS_LOG,
                1,
                ctx
            )
        }

        /**
         * Points to arm.bin in the ArmUpdate folder on the inner SD card.
         */
        fun getArmPackageFileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.ARM_PATH,
                1,
                ctx
            ) + "arm.bin"
        }

        fun getY16FileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.Y16_PATH,
                1,
                ctx
            )
        }

        fun getTempMatrixFileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.TempMatrix_PATH,
                1,
                ctx
            )
        }

        /**
         * Resolves FilePathType.Y8_PATH, i.e. the "Y8" folder.
         */
        fun getY18FileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.Y8_PATH,
                1,
                ctx
            )
        }

        fun getWenpiaoFileAbsPath(ctx: Context): String {
            return getAppSafeDirectory(
                FilePathType.WENPIAO_PATH,
                1,
                ctx
            )
        }

        /**
         * storageType is passed through unchanged, so it follows the 1-versus-other rule in
         * getAppSafeDirectory.
         */
        fun getCustomPalettePath(storageType: Int, ctx: Context): String {
            return getAppSafeDirectory(FilePathType.CUSTOM_PALETTE, storageType, ctx)
        }

        fun getImageSourceFileAbsPath(storageType: Int, ctx: Context): String {
            return getAppSafeDirectory(FilePathType.IMAGE_SOURCE_PATH, storageType, ctx)
        }

        fun getVisImageSourceFileAbsPath(storageType: Int, ctx: Context): String {
            return getAppSafeDirectory(FilePathType.VIS_IMAGE_SOURCE_PATH, storageType, ctx)
        }

        fun getVideoSourceFileAbsPath(storageType: Int, ctx: Context): String {
            return getAppSafeDirectory(FilePathType.VIDEO_SOURCE_PATH, storageType, ctx)
        }

        fun getAppTestPath(storageType: Int, ctx: Context): String {
            return getAppSafeDirectory(FilePathType.TEST_PATH, storageType, ctx)
        }

        fun getPdfPath(ctx: Context): String {
            return getAppSafeDirectory(FilePathType.PDF_PATH, 1, ctx)
        }

        fun createAppAllBlankDir(ctx: Context) {
            // Runs on a new thread so that creating the directories and the scanner calls for
            // every type do not block the caller. Storage type 1 is always used.
            Thread {
                FilePathType.values().forEach { filePathType ->
                    getAppSafeDirectory(filePathType, 1, ctx)
                    try {
                        // The 50 ms pause spaces out successive scanner requests. If the thread is
                        // interrupted, the stack trace is printed and the loop continues with the
                        // next type.
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }.start()
        }
    }
}
