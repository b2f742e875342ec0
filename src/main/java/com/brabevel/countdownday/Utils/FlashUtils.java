/*
 * Toggles the camera flash as a torch. On API 23 and later it uses CameraManager torch mode; below
 * that it uses the legacy Camera with a torch-mode preview. The status flag makes open and close
 * no-ops when the torch is already in the requested state, and converse flips it. status records
 * the last request, not the hardware: it becomes true even when no flash feature is found or the
 * torch call throws.
 */
package com.brabevel.countdownday.Utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * 闪光灯
 */
public class FlashUtils {
    private CameraManager manager;
    private Camera mCamera = null;
    private boolean status = false;
    private Context context;

    public FlashUtils(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        this.context = context;
    }

    public void open() {
        if (status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // Targets the camera with id "0"; other cameras are never tried.
                manager.setTorchMode("0", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
            for (FeatureInfo f : features) {
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { // 判断设备是否支持闪光灯
                    if (null == mCamera) {
                        // The legacy camera stays open while the torch is lit and is released only
                        // by close.
                        mCamera = Camera.open();
                    }
                    Camera.Parameters parameters = mCamera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(parameters);
                    mCamera.startPreview();
                }
            }
        }
        status = true;
    }

    public void close() {
        if (!status) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                manager.setTorchMode("0", false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            // mCamera is null when the device had no flash feature, so there is nothing to
            // release.
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
        status = false;
    }

    public void converse() {
        if (status) {
            close();
        } else {
            open();
        }
    }

    public boolean getState() {
        return status;
    }
}
