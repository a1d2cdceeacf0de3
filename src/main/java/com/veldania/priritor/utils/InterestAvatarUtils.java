/*
 * Stores two settings per user and per interest circle in KeyValueStore: an anonymous flag and a
 * private avatar URL. Each is stored under a fixed prefix plus the circle id, scoped by the
 * current user's id parsed as a long. Avatar lookups prefer the circle's private URL over the
 * user's own image when both the URL and the circle id are non-empty. getAvatarBitmap turns the
 * chosen URL into a bitmap through the image loader's disk cache, falls back to the default_head
 * drawable, and rounds the corners.
 */
package com.veldania.priritor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.veldania.priritor.R;
import com.veldania.priritor.common.utils.BitmapRoundUtils;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.im.util.DefaultImageOptions;
import com.veldania.priritor.im.util.PhotoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class InterestAvatarUtils {
    /**
     * 判断兴趣圈是否是不显示个人信息
     * @param interestid
     * @return
     */
    public static boolean isAnonymous(String interestid) {
        // The user id is parsed as a long, so a missing or non-numeric id throws
        // NumberFormatException before any lookup.
        long mUserId = Long.parseLong(UserManager.getInstance().getUserId());
        // 判断兴趣圈id是否合法，然后获取对应圈子的KeyValueStore
        return !TextUtils.isEmpty(interestid) && !"0".equals(interestid) ? KeyValueStore
                .getInstance().getBoolean(mUserId, "anoyomous##@##" + interestid, false)
                : KeyValueStore.getInstance().getBoolean(mUserId, "anoyomous##@##news", false);
    }

    /**
     * 设置兴趣圈中是否显示个人信息
     * @param isanonymous
     * @param interestid
     */
    public static void setAnonymous(boolean isanonymous, String interestid) {
        long userId = Long.parseLong(UserManager.getInstance().getUserId());

        // 判断兴趣圈ID是否合法
        if (TextUtils.isEmpty(interestid) || "0".equals(interestid)) {
            // An empty or "0" id also writes the news key, which isAnonymous reads for such ids.
            // The write below still runs afterwards, with the raw id appended.
            KeyValueStore.getInstance().putBoolean(userId,
                    "anoyomous##@##news", isanonymous);
        }
        KeyValueStore.getInstance().putBoolean(userId,
                "anoyomous##@##" + interestid, isanonymous);
    }

    /**
     * 设置兴趣圈中用户的头像
     * @param imageurl
     * @param interretid
     */
    public static void setPrivateAvatar(String imageurl, String interretid) {
        long userId = Long.parseLong(UserManager.getInstance().getUserId());
        // The id is not checked here and is appended as it is; for example, a null id gives a key
        // ending in "null".
        KeyValueStore.getInstance().putString(userId,
                "private_avator##@##" + interretid, imageurl);
    }

    /**
     * 获取兴趣圈中设置的头像
     */
    private static String getPrivateAvatarUrl(String interretid) {
        long userId = Long.parseLong(UserManager.getInstance().getUserId());
        return KeyValueStore.getInstance().getString(userId,
                "private_avator##@##" + interretid, "");
    }

    /**
     *获取设置的bitmap
     * @param context
     * @return
     */
    public static Bitmap getAvatarBitmap(Context context, String interest_id) {
        Bitmap userBitmap;
        String privateHeader = getPrivateAvatarUrl(interest_id);
        String userHeaderImageUrl = UserManager.getInstance().getUserImage();
        // The private URL wins only when both it and the circle id are non-empty.
        if (!TextUtils.isEmpty(privateHeader) && !TextUtils.isEmpty(interest_id)) {
            userHeaderImageUrl = privateHeader;
        }

        ImageLoader mImageLoader = PhotoUtils.getImageLoader();
        if (!TextUtils.isEmpty(userHeaderImageUrl)) {
            try {
                // First tries the copy already in the loader's disk cache; any failure leaves
                // userBitmap null.
                userBitmap = BitmapDecoder.decodeFile(mImageLoader.getDiskCache()
                        .get(userHeaderImageUrl).getAbsolutePath());
            } catch (Exception e) {
                userBitmap = null;
            }
            if (userBitmap == null) {
                // A throwaway ImageView is passed so that the loader fetches the URL. The cache is
                // then read a second time, and an exception there falls back to default_head.
                PhotoUtils.displayImage(PhotoUtils.UriType.HTTP, userHeaderImageUrl,
                        new ImageView(context), DefaultImageOptions.avatarOptions);
                try {
                    userBitmap = BitmapDecoder.decodeFile(mImageLoader.getDiskCache()
                            .get(userHeaderImageUrl).getAbsolutePath());
                } catch (Exception e) {
                    userBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.default_head)).getBitmap();
                }
            }
        } else {
            userBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.default_head)).getBitmap();
        }
        // Every path ends here, with the corners rounded at radius 12.
        userBitmap = BitmapRoundUtils.toRoundCorner(userBitmap, 12);
        return userBitmap;
    }
    
    
    /**
     * 获取头像的url
     * @param interest_id
     * @return
     */
    public static String getAvatarUrl(String interest_id){
    	// Uses the same choice as getAvatarBitmap. For example, circle "5" with a stored private
    	// URL returns that URL, while circle "" returns the user's own image even if a URL is
    	// stored under the empty id.
    	String privateHeader = getPrivateAvatarUrl(interest_id);
        String userHeaderImageUrl = UserManager.getInstance().getUserImage();
        if (!TextUtils.isEmpty(privateHeader) && !TextUtils.isEmpty(interest_id)) {
        	userHeaderImageUrl = privateHeader;
        }
        return userHeaderImageUrl;
    }

}
