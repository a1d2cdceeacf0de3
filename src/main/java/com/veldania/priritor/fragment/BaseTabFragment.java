/*
 * Base class for fragments shown as tabs. On attach it stores the host activity and requires that
 * activity to implement the tab host listener. It also offers title-bar styling helpers and a
 * runtime-permission flow. A subclass calls checkPermissions with the permissions it needs: if all
 * are held it returns true at once, otherwise it asks the system with request code 1000 and
 * returns false. The system's answer arrives in onRequestPermissionsResult, which calls the
 * onPermissionsGranted hook when everything was granted, or shows a dialog that can open the app's
 * settings page.
 */
package com.veldania.priritor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priritor.special.views.CustomDialog;
import com.veldania.priritor.R;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.utils.PermissionUtils;
import com.veldania.priritor.ydypt.utils.PstripStyles;

public class BaseTabFragment extends BaseFragment {
    /**
     * Assigned in onAttach by casting the host activity, so it is set whenever attaching
     * succeeded.
     */
    protected MyFragmentTabHost.TabHostListener tabClickListener;
	protected CustomDialog permissionDialog;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// hostActivity is inherited and is read later by setTitleBarBackground, the permission
		// dialog and checkPermissions, so it is stored before the cast that may throw.
		hostActivity = activity;
		
        try {
            // The cast throws when the activity does not implement TabHostListener; the catch
            // rethrows it as a RuntimeException naming the activity class, so attaching to such an
            // activity fails at once.
            tabClickListener = (MyFragmentTabHost.TabHostListener) activity;
        } catch (Exception e) {
            throw new RuntimeException(activity.getClass().getName() + " must implements OnTabClickListener");
        }
        
	}
	
    /**
     * Empty by default; subclasses override it to react when their tab is shown.
     */
    public void onTabShown() {
        
    }
    
    /**
     * 在当前Activity的内容视图中查找指定的标题栏并应用标题栏样式
     */
	protected final void setTitleBarBackground(int titleBarBgId) {
        // The search starts from the activity's content view; when the fragment is not attached,
        // nothing is styled.
        if(hostActivity != null)
            PstripStyles.applyStyle(hostActivity.findViewById(android.R.id.content).findViewById(titleBarBgId));
	}
	
    /**
     * 对目标视图中的ll_news_title应用标题栏样式，titleBarBgId未使用
     */
	protected final static void applyTitleBarStyle(final View targetView , int titleBarBgId) {
	    // Static, so it can style any inflated view without a fragment instance.
	    PstripStyles.applyStyle(targetView.findViewById(R.id.ll_news_title));
	}

    /**
     * Passed to onPermissionsGranted after a successful request; checkPermissions resets it to 0
     * before each check, so the hook receives 0.
     */
    private int pendingRequestCode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to code 1000, the code checkPermissions uses, are handled; an empty results
        // array runs neither the hook nor the dialog.
        if (requestCode == 1000 && grantResults.length > 0) {
            boolean hasRequestPermission = true;
            // One denial is enough: for results {GRANTED, DENIED} the flag turns false at the
            // second entry and the loop stops.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasRequestPermission = false;
                    break;
                }
            }
            if (hasRequestPermission) {
                onPermissionsGranted(pendingRequestCode);
            } else {
                // The dialog is built on the first denial and reused afterwards; its button
                // listeners refer to this same field.
                if (permissionDialog == null) {
                    permissionDialog = new CustomDialog(hostActivity, R.layout.go_settiing_dialog);
                    Button cancle = (Button) permissionDialog.findViewById(R.id.dialog_cancel);
                    // The dialog cannot be dismissed by touching outside or pressing back, so the
                    // user must pick one of the two buttons.
                    permissionDialog.setCanceledOnTouchOutside(false);
                    permissionDialog.setCancelable(false);
                    cancle.setText("取消");
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            permissionDialog.dismiss();
                        }
                    });
                    TextView tip = (TextView) permissionDialog.findViewById(R.id.dialog_message_info);
                    tip.setText("    未获取您的使用权限，" + NetConstants.appName + "无法开启。请在应用权限设置中打开权限（存储、电话、相机）。");
                    Button confirm = (Button) permissionDialog.findViewById(R.id.dialog_confirm);
                    confirm.setText("去设置");
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            // Opens the system details page for this package, where the user can
                            // switch the permissions on; no result comes back to the fragment from
                            // it.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", hostActivity.getPackageName(), null));
                            startActivity(intent);
                            permissionDialog.dismiss();
                        }
                    });
                }
                // Stops a repeated denial from showing the same dialog again while it is already
                // open.
                if (permissionDialog != null && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
                Log.e("hasRequestPermission", "hasRequestPermission false");
            }
        }
    }

    protected void onPermissionsGranted(int requestCode) {
    }

    protected final boolean checkPermissions(String[] permissions) {
	    // 已有全部权限时返回true，否则发起权限请求
        boolean hasRequestPermission = false;
        pendingRequestCode = 0;
        synchronized (this) {
            if (!PermissionUtils.hasPermissions(hostActivity, permissions)) {
                Log.e("hasRequestPermission", "hasRequestPermission true");
                if (!PermissionUtils.hasPermissions(hostActivity, permissions)) {
                    // The request is asynchronous: its result reaches onRequestPermissionsResult
                    // with code 1000 after this method has already returned false.
                    requestPermissions(permissions, 1000);
                }
            } else {
                hasRequestPermission = true;
            }
        }
        // True only when every permission was already held; false means some were missing at the
        // check, and the caller should wait for onPermissionsGranted.
        return hasRequestPermission;
    }

}
