/*
 * Composes a new post or comment, or edits an existing one, and publishes it. The post has a
 * title, text, pictures, tagged members, a tag and, in the Celadon variant, a goods item. onCreate
 * reads the launch extras, builds the views and loads the tag choices from a request or a cached
 * JSON string. Each picture pick goes through addImagePath, which shows thumbnails and builds JPEG
 * cache files on a worker thread; the delete and drag handlers keep imagePaths, imageFiles and the
 * thumbnail views in one shared order. Tapping complete validates the text, then either calls
 * submitPost directly or first runs UploadImagesTask to upload the cache files and put hosted URLs
 * in place of the local paths. savePostsInfoSuccess handles the publish reply by opening the new
 * post or returning it to the caller, then closes the screen.
 */
package com.priritor.platform.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.platform.module.BusinessCircleInfo;
import com.priritor.platform.module.GoodsInfo;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.R;
import com.veldania.priritor.activeshow.module.CommunityTabInfo;
import com.veldania.priritor.activeshow.module.CommunityTabInfo.TagAllBean;
import com.veldania.priritor.activity.TouchGalleryActivity;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.model.CircleMemberItem;
import com.veldania.priritor.circle.model.CircleResponseResultItem;
import com.veldania.priritor.circle.model.InterestTag;
import com.veldania.priritor.circle.model.Posts;
import com.veldania.priritor.circle.ui.CircleDialogs;
import com.veldania.priritor.module.SearchResultItem;
import com.veldania.priritor.module.TouchGallerySerializable;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.ui.HorizontalListView;
import com.veldania.priritor.utils.ToastUtils;
import com.veldania.priritor.utils.ImageLoader;
import com.veldania.priritor.utils.OrderCacheUtils;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.utils.StringUtils;
import com.veldania.priritor.utils.ScreenUtils;
import com.veldania.priritor.utils.ImageUtils;
import com.veldania.priritor.utils.WebLauncher;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import app.business.request.InterestRequest;

import app.circle.adapter.FriendAvatarAdapter;

import app.info.AppUtils;
import app.info.StatisticsHelper;

import com.tuita.sdk.AppInfoUtils;

import request.InterestTagRequest;
import request.PublishBlogRequest;

import http.RequestManager;
import http.HttpRequest;

import smiley.SmileyParser;

import upyun.UpyunClient;
import media.upload.UpyunException;
import media.upload.UpyunSigner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusinessTopicSendActivity extends BaseActivity implements
    View.OnClickListener {
	
	/**
	 * Sets the starting state before onCreate runs. sendButtonDisabled starts true so the first
	 * non-empty text in the content box turns the complete button to its active style.
	 * imageFilesReady starts false, so a post with pictures cannot be uploaded until a background
	 * file build has finished.
	 */
	public BusinessTopicSendActivity() {
		imageLoadPending = false;
		interestId = 0;
		commentEnabled = true;
		sendButtonDisabled = true;
		imageFiles = new ArrayList<File>();
		imageFilesReady = false;
	}

	@Override
	protected final void onPermissionGranted(int i) {
		super.onPermissionGranted(i);
		if(i == 100) {
			launchCamera();
		}else if(i == 101) {
			WebLauncher.openImagePicker(this, imagePaths.size());
		}
		
	}

	/**
	 * Read from the "jump_type" extra in onCreate; the value chooses where the tag list comes
	 * from: the business interest request, the cached community categories, or the default
	 * interest tag request.
	 */
	public static final int JUMP_TYPE_DEFAULT = 0;
    public static final int JUMP_TYPE_BUSINESS = 1;
    public static final int JUMP_TYPE_COMMUNITY = 2;


	/**
	 * 新发布
	 */
    public static final int PUBLISH_TYPE_M_NEW = 1;
    /**
     * 编辑     
     */
    public static final int PUBLISH_TYPE_M_EDIT = 2;
    /**
     * 新评论
     */
    public static final int PUBLISH_TYPE_C_NEW = 3;
    /**
     * 评论编辑
     */
    public static final int PUBLISH_TYPE_C_EDIT = 4;
    /**
     * Cap on attached pictures; updateImageCount hides the add-picture button once imagePaths
     * reaches this size and shows the number of free slots.
     */
    public static final int MAX_PICTURE_NUM = 9;

	/**
	 * Bucket name used both in the upload policy and in the upload URL built by ImageUploader.
	 */
	public static final String BUCKET_IMAGE = "example-image";

	/**
	 * Prefix joined to the path returned by an upload. The result contains "http:", which is how
	 * allImagesUploaded tells uploaded entries from local paths.
	 */
	public static final String HOST_IMAGE = "http://image-cdn.example";

	/**
	 * Base upload address; ImageUploader appends BUCKET_IMAGE to it to form the upload target.
	 */
	public static final String UPDATE_HOST = "http://v0.api.upyun.com/";

	public static final String API_IMAGE_KEY = "";
	public static final String BUCKET_VOICE = "example-voice";
    

    /**
     * Tag the post is published under. It is one mutable holder, created in onCreate, whose id and
     * name are overwritten by each tag response and by the tag picker result, and it is read by
     * submitPost and refreshTagView.
     */
    private CommunityTabInfo.TagAllBean selectedTag;
    private List<CommunityTabInfo.TagAllBean> tagList;
    private ImageButton goBackButton;
    ImageView picButton;
    ImageView anonymousIcon;
    TextView anonymousOffText;
    TextView postAttrCount;
    TextView imageCountBadge;
    RelativeLayout imageLayout;
    private LinearLayout imageContainer;
    private TextView imageCountText;
    EditText titleEdit;
    EditText contentEdit;
    TextView completeButton;
    private ImageView addPicButton;
    /**
     * Cache files built from imagePaths, in the same order, by the worker thread in addImagePath.
     * UploadImagesTask uploads them by index, so index i of both lists must describe the same
     * picture.
     */
    List<File> imageFiles;
    /**
     * False while a background file build is running. The complete button only starts an upload
     * when this is true; otherwise it asks the user to wait.
     */
    Boolean imageFilesReady;
    /**
     * Picture sources in display order: local file paths, or remote URLs marked by "!android".
     * After an upload, its entries are replaced by hosted URLs.
     */
    List<String> imagePaths;
    /**
     * Thumbnail item layout last touched. itemTouchListener sets it, and the long-press drag and
     * the drag listener use it as the item being moved.
     */
    private View draggedView;
    ImageView postAttrIcon;
    private ProgressDialog processDialog;
    private TextView circleNameText;
    LinearLayout tagLayout;
    private HorizontalListView friendListView;
    private String tagId;
    private ImageView commentIcon;
    private ViewGroup addImageMenu;

    private ViewGroup textDialogContent;

    Dialog textEmptyDialog;
    Dialog addImageDialog;
    private LayoutInflater inflater;
    private GestureDetector gestureDetector;
    /**
     * Comma-separated ids of the tagged members, rebuilt by submitPost on every submit.
     */
    private String atUserIds;
    /**
     * MediaStore row the camera app is asked to write into. onActivityResult resolves it to a file
     * path when the camera returns.
     */
    private Uri cameraImageUri;
    private RelativeLayout addGoodsLayout;
	private RelativeLayout goodsLayout;
	private TextView goodsTitleText;
	private TextView goodsDescText;
	private ImageView goodsPic;
	private TextView deleteGoodsButton;
	private String goodsJson;

	private String postTitle;

	private String postContent;
	
	private GoodsInfo goodsInfo;

    @Override
    public void onHttpError(HttpRequest httpRequest) {
        super.onHttpError(httpRequest);
        int requestid = httpRequest.getRequestId();
        switch (requestid) {
        case 19009:
            CircleDialogs.showToast(this, "");
            dismissProcessDialog();
            break;

        case 19020:
            CircleDialogs.showToast(this, "");
            break;
            
        case 35010:
            CircleDialogs.showToast(this, "");
            break;

        default:
            break;
        }
    }

    @Override
    public void onHttpResponse(HttpRequest httpRequest) {
        super.onHttpResponse(httpRequest);
        int requestTag = httpRequest.getRequestId();
        switch (requestTag) {
        case 19009:
            com.veldania.priritor.net.HttpResponse response = (com.veldania.priritor.net.HttpResponse) httpRequest.getResponse();
            savePostsInfoSuccess(response);
            break;

        case 19020:
            com.veldania.priritor.net.HttpResponse response2 = (com.veldania.priritor.net.HttpResponse) httpRequest.getResponse();
            getInterestTagsSuccess(response2);
            break;
            
        case 35010:
            com.veldania.priritor.net.HttpResponse response3 = (com.veldania.priritor.net.HttpResponse) httpRequest.getResponse();
            getInterestNewTagsSuccess(response3);
            break;

        default:
            break;
        }
    }

    /**
     * Handles the publish reply. state 1 means success; any other value leaves the screen open
     * with a toast, and the toast depends on whether is_bantalk is 1. Whatever the state,
     * submitting is cleared and the progress dialog is closed.
     */
    public void savePostsInfoSuccess(com.veldania.priritor.net.HttpResponse response) {
        submitting = false;
        int state = response.getBody().get("state").getAsInt();
        dismissProcessDialog();
        if (state == 1) {
        	CircleDialogs.showToast(this, "");
            // 发布帖子
            if (publishType == PUBLISH_TYPE_M_NEW) {
                long blog_id = response.getBody().get("blog_id").getAsLong();
                postToSend.setBlog_id(blog_id);
                StatisticsHelper.onPostPublished(this, interestId + ".", "",
                        postToSend.getTitle(), String.valueOf(blog_id));
                CircleResponseResultItem circleList = new CircleResponseResultItem();
                circleList.setBlog_id(postToSend.getBlog_id());
                circleList.setNickname(postToSend.getNickname());
                circleList.setUser_image(postToSend.getImage_url());
                circleList.setTitle(postToSend.getTitle());
                circleList.setBrief(postToSend.getContent());
                circleList.setCreate_time(postToSend.getCreate_time());
                circleList.setInterest_id(interestId);
                circleList.setImages(postToSend.getImages());
                circleList.setUser_id(Long.valueOf(UserManager.getInstance().getUserId()));
                circleList.setIs_prime(0);
                circleList.setTop_status(0);
                int discover_activities = response.getBody().get("point").getAsInt();
                SearchResultItem item = new SearchResultItem();
                item.setInterest_id(circleList.getInterest_id());
                item.keyword_$eq(keyword);
                item.srpId_$eq(srpId);
                item.setBlog_id(blog_id);
                item.setIsComment(commentEnabled ? 0 : 1);
                if (selectedTag == null) {
                    WebLauncher.openPublishedPost(this, item,
                            discover_activities, "", "", true);
                } else {
                    WebLauncher.openPublishedPost(this,
                            item, discover_activities, selectedTag.getTag_id()
                                    + "", selectedTag.getTag_name(), true);
                }
            }
            // 更新帖子
            else if (publishType == PUBLISH_TYPE_M_EDIT) {
                // For an edited post, the updated Posts object and the tagged members go back to
                // the caller inside the launching intent, with result code 1792.
                Intent intent = getIntent();
                postToSend.setSelMembers(selectedMembers);
                intent.putExtra("publishPosts", postToSend);
                intent.putExtra("publish_type", publishType);
                setResult(1792, intent);
            } else if (publishType == PUBLISH_TYPE_C_NEW) {
                // For a new comment, the reply's blog_id is stored and the like count starts at
                // "0" before the comment goes back to the caller.
                long blog_id = response.getBody().get("blog_id").getAsLong();
                postToSend.setBlog_id(blog_id);
                StatisticsHelper.onCommentPublished(this, interestId + ".", "",
                        originalPost.getBlog_id() + "");
                postToSend.setGood_num("0");

                // 回传mainbolg详情
                Intent intent = new Intent();
                intent.putExtra("publishPosts", postToSend);
                intent.putExtra("publish_type", publishType);
                setResult(1792, intent);
            } else if (publishType == PUBLISH_TYPE_C_EDIT) {
                Intent intent = new Intent();
                // An edited comment keeps the liked flag and like count of the version being
                // edited, because the server reply does not carry them.
                postToSend.setHas_praised(originalPost.isHas_praised());
                postToSend.setGood_num(originalPost.getGood_num());
                intent.putExtra("publishPosts", postToSend);
                intent.putExtra("publish_type", publishType);
                setResult(1792, intent);
            } else {
                setResult(1792, null);
            }
            finish();
        } else {
            if (response.getBody().has("is_bantalk")
                    && response.getBody().get("is_bantalk").getAsInt() == 1) {
            	CircleDialogs.showToast(this, "");
            } else {
            	CircleDialogs.showToast(this, "");
            }
        }
    }


    /**
     * Loads tags from a Gson-serialized CommunityTabInfo kept in OrderCacheUtils; used when
     * jumpType is JUMP_TYPE_COMMUNITY. The first tag becomes the selection, and the interest id
     * goes through string parsing, so any value that does not parse becomes 0. For example, an
     * interest id of "abc" makes interestId 0.
     */
    public void getInterestTagsSuccess() {
        OrderCacheUtils.getInstance();
        String post_category = OrderCacheUtils.getString(
                "post_cat;egory", "");
        Gson gson = new Gson();
        CommunityTabInfo info = (CommunityTabInfo) gson.fromJson(post_category,
                new TypeToken<CommunityTabInfo>() {
                }.getType());

        if (info != null) {
            tagList.clear();
            List<TagAllBean> tags = info.getTag_all();
            tagList.addAll(tags);
            TagAllBean firsttag = tagList.get(0);
            firsttag.setSelect(true);
            selectedTag.setTag_name(firsttag.getTag_name());
            selectedTag.setTag_id(firsttag.getTag_id());
            try {
            	interestId = Long.parseLong(info.getInterest_id() + "");
			} catch (Exception e) {
				interestId = 0;
			}
            refreshTagView();
        }
    }
    
    /**
     * Turns the business interest reply into TagAllBean entries and selects the first one. An
     * empty or missing tag list leaves tagList and the current selection as they were.
     */
    public void getInterestNewTagsSuccess(com.veldania.priritor.net.HttpResponse response) {
        Gson gson = new Gson();
        BusinessCircleInfo info = gson.fromJson(response.getBody(),
                BusinessCircleInfo.class);
        if (info != null) {
        	List<BusinessCircleInfo.TagBean> subTagAll = info.getTag();
            if (subTagAll != null && subTagAll.size() > 0) {
            	tagList.clear();
				for (Iterator<BusinessCircleInfo.TagBean> iterator = subTagAll.iterator(); iterator
						.hasNext();) {
					BusinessCircleInfo.TagBean tagBean = iterator.next();
					TagAllBean tag = new TagAllBean();
					tag.setTag_id(tagBean.getTag_id());
					tag.setTag_name(tagBean.getTag_name());
					tagList.add(tag);
				}
            
                TagAllBean firsttag = tagList.get(0);
                firsttag.setSelect(true);
                selectedTag.setTag_name(firsttag.getTag_name());
                selectedTag.setTag_id(firsttag.getTag_id());
                try {
                	interestId = Long.parseLong(info.getInterest_id());
				} catch (Exception e) {
					interestId = 0;
				}
                refreshTagView();
            }
        }

    }

    /**
     * Parses the reply as a JSON array of InterestTag. The first tag is selected by default, and a
     * tag whose id equals the tag_id launch extra takes its place. For example, with tags 3 and 8
     * and tagId "8", tag 8 ends up selected. An empty array changes nothing.
     */
    public void getInterestTagsSuccess(com.veldania.priritor.net.HttpResponse response) {
        Gson gson1 = new Gson();
        List<InterestTag> resultItemSto = (List<InterestTag>) gson1
                .fromJson(response.getBodyArray().toString(),
                        new TypeToken<List<InterestTag>>() {
                        }.getType());

        if (resultItemSto != null && resultItemSto.size() != 0) {
            tagList.clear();
            String tid = resultItemSto.get(0).getId();
            String tname = resultItemSto.get(0).getTag_name();
            selectedTag.setTag_name(tname);
            selectedTag.setTag_id(tid);
            for (int i = 0; i < resultItemSto.size(); i++) {
                if (tagId != null && resultItemSto.get(i).getId().equals(tagId)) {
                    selectedTag.setTag_id(tagId);
                    selectedTag.setTag_name(resultItemSto.get(i).getTag_name());
                }
                InterestTag tagBean = resultItemSto.get(i);
                TagAllBean tag = new TagAllBean();
                tag.setTag_id(tagBean.getId());
                tag.setTag_name(tagBean.getTag_name());
                tagList.add(tag);
            }
            refreshTagView();
        }
    }

    /**
     * Binds the views and listeners. It relies on onCreate having already built friendAdapter,
     * selectedMembers, imagePaths and context, because the friend list, the gesture detector and
     * the edit-mode picture loading all use them here.
     */
    public void initView() {
        PstripStyles.setTitleStyle(findViewById(R.id.tv_title_bar_title));
        tagLayout = (LinearLayout) findViewById(R.id.ll_post_to);
        tagLayout.setOnClickListener(this);
        circleNameText = (TextView) findViewById(R.id.tv_post_to_circle_name);
        // The comment switch only appears when AppUtils.isConfigEnabled(). Otherwise
        // commentEnabled keeps its default of true and comments stay allowed.
        if (AppUtils.isConfigEnabled()) {
        	View commentSetting = findViewById(R.id.comment_setting);
        	commentSetting.setOnClickListener(this);
        	commentIcon = (ImageView) findViewById(R.id.iv_comment);
        	commentEnabled = true;
        	commentIcon.setSelected(true);
        	commentSetting.setVisibility(View.VISIBLE);
        }
        // The Celadon variant hides the tag row and shows the goods picker. Only in this variant
        // are the goods views bound, so the goods handlers in onClick and onActivityResult assume
        // it.
        if(AppUtils.isCeladonApp()) {
        	
        	findViewById(R.id.ll_post_to).setVisibility(View.GONE);
        	addGoodsLayout = (RelativeLayout) findViewById(R.id.rl_add_goods);
        	addGoodsLayout.setVisibility(View.VISIBLE);
        	addGoodsLayout.setOnClickListener(this);
        	goodsLayout = (RelativeLayout) findViewById(R.id.rl_show_goods);
        	goodsPic = (ImageView) findViewById(R.id.iv_goods_pic);
        	goodsTitleText = (TextView) findViewById(R.id.search_item_text);
        	goodsDescText = (TextView) findViewById(R.id.search_item_desc);
        	deleteGoodsButton = (TextView) findViewById(R.id.deletegoods);
        	deleteGoodsButton.setOnClickListener(this);
        }
        
        goBackButton = (ImageButton) findViewById(R.id.goback);
        completeButton = (TextView) findViewById(R.id.tv_complete);

        // 选择的朋友列表
        friendListView = (HorizontalListView) findViewById(R.id.friend_list_view);
        friendListView.setAdapter(friendAdapter);
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping a tagged member's avatar asks for confirmation, then removes that member
                // at the tapped position. The size check ignores positions beyond the member list.
                if (selectedMembers.size() > position) {
                    new AlertDialog.Builder(BusinessTopicSendActivity.this).setMessage("")
                            .setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    selectedMembers.remove(position);
                                    friendAdapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();

                }
            }
        });

        anonymousIcon = (ImageView) findViewById(R.id.post_anonymous);
        anonymousOffText = (TextView) findViewById(R.id.post_anonymous_off);
        titleEdit = (EditText) findViewById(R.id.post_title);
        contentEdit = (EditText) findViewById(R.id.post_content);
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Switches the complete button style only when the state changes. Emptying the box
                // greys it out, and the first character typed after that turns it red; later edits
                // leave it alone.
                if (contentEdit.length() == 0) {
                    completeButton.setTextColor(getResources()
                            .getColor(R.color.txt_bfbfbf));
                    completeButton
                            .setBackgroundResource(R.drawable.business_hueise_fillet);
                    sendButtonDisabled = true;
                } else if (sendButtonDisabled) {
                    completeButton.setTextColor(getResources().getColor(
                            R.color.txt_da4644));
                    completeButton.setBackgroundResource(R.drawable.business_red_fillet);
                    sendButtonDisabled = false;
                }
            }
        });
        imageLayout = (RelativeLayout) findViewById(R.id.layout_img);
        gestureDetector = new GestureDetector(context, new LongPressGestureListener());
        imageCountText = (TextView) findViewById(R.id.tv_img_num);
        inflater = LayoutInflater.from(context);
        imageContainer = (LinearLayout) findViewById(R.id.ll_main_pic);
        picButton = (ImageView) findViewById(R.id.tupian);
        imageCountBadge = (TextView) findViewById(R.id.tv_img_count);
        postAttrIcon = (ImageView) findViewById(R.id.post_attr);
        postAttrCount = (TextView) findViewById(R.id.post_attr_count);
        addPicButton = (ImageView) findViewById(R.id.iv_add_pic);
        addPicButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        postAttrIcon.setOnClickListener(this);
        titleEdit.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        anonymousIcon.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);

        boolean editPost = false;
        // The fields are pre-filled only for the two edit types, and only when the passed post
        // already has a server id above 0.
        if ((publishType == PUBLISH_TYPE_M_EDIT) || (publishType == PUBLISH_TYPE_C_EDIT)) {
            editPost = true;
        }
        if (editPost && originalPost != null && originalPost.getBlog_id() > 0) {
            // 编辑帖子
            completeButton.setText("");

            if (StringUtils.isNotEmpty(originalPost.getTitle())) {
                titleEdit.setText(originalPost.getTitle());
            }
            if (StringUtils.isNotEmpty(originalPost.getContent())) {
                contentEdit.setText(SmileyParser.getInstance().addSmileySpans(BusinessTopicSendActivity.this,
                        originalPost.getContent()));
                contentEdit.setSelection(originalPost.getContent().length());
            }
            if (originalPost.getImages() != null
                    && originalPost.getImages().size() > 0) {
                // Existing pictures go through addImagePath, so their remote URLs also get
                // thumbnails and cache files like newly picked ones.
                addImagePath(originalPost.getImages());
            }
        }
        
    }

    /**
     * Appends the non-empty paths to imagePaths and rebuilds every thumbnail from scratch. It then
     * starts a worker thread that builds a JPEG cache file for each path in a snapshot of the
     * list. A null or empty argument only shows an error toast and leaves the current pictures
     * untouched.
     */
    public void addImagePath(List<String> picPaths) {
        if (picPaths == null || picPaths.size() == 0) {
            Toast.makeText(context, R.string.self_get_image_error,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        imageLoadPending = false;
        for (String imgurl : picPaths) {
            if(!StringUtils.isEmpty(imgurl)) {
                imagePaths.add(imgurl);
            }
        }
        // Thumbnails are rebuilt for the whole list, so the child index of each item in
        // imageContainer matches its index in imagePaths.
        imageContainer.removeAllViews();

        for (int i = 0; i < imagePaths.size(); i++) {
            View imgLayout = inflater.inflate(
                    R.layout.circle_follow_image_item, null);
            ImageView imageButton = (ImageView) imgLayout
                    .findViewById(R.id.imgBtn_bolg_image);
            imageButton.setOnTouchListener(itemTouchListener);
            // Drag-to-reorder needs the drag API from Honeycomb on, so older devices get only tap
            // and delete.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB)
                imageButton.setOnDragListener(itemDragListener);
            imageButton.setOnClickListener(this);
            ImageView deleteImg = (ImageView) imgLayout.findViewById(R.id.cicle_follow_delete_img);
            deleteImg.setOnClickListener(this);
            // Paths marked "!android" are remote and go through ImageLoader. Local paths are
            // decoded, shrunk and cached by ImageLoadTask.
            if (imagePaths.get(i).toLowerCase().contains("!android")) {
                ImageLoader.instance.displayImage(imagePaths.get(i), imageButton, ImageLoader.defaultOptions);
            } else {
                new ImageLoadTask(imageButton).execute(imagePaths.get(i));
            }
            imageContainer.addView(imgLayout);
        }
        updateImageCount();

        // create files
        final List<String> pathList = new ArrayList<String>(imagePaths);
        // The holder's Handler is created here on the calling UI thread, so the result Runnable
        // runs on that thread and can touch imagePaths and imageFiles without racing the click and
        // drag handlers.
        final HandlerHolder holder = new HandlerHolder();

        Thread thread = new Thread() {
            public void run() {
                imageFilesReady = false;
                final List<File> images = new ArrayList<File>();

                for (String filepath : pathList) {
                    Bitmap bitmap = null;
                    if (filepath.toLowerCase().contains("!android")) {
                        bitmap =  ImageUtils.getBitmapFromUrl(filepath);
                    } else {
                        bitmap = ImageUtils.getBitmapFromPath(filepath);
                    }
                    // Each file name gets the current time plus a random number from 0 to 99, so
                    // files built in the same millisecond are unlikely to collide. A failed decode
                    // or write leaves a null entry, which UploadImagesTask later skips.
                    File file = saveBitmapToCache(
                            bitmap,
                            "bimg" + System.currentTimeMillis()
                                    + (int) (Math.random() * 100));
                    images.add(file);
                }

                holder.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pictures deleted or dragged meanwhile keep their own files; those added
                        // meanwhile get theirs from the later call.
                        if (!pathList.containsAll(imagePaths)) {
                            return;
                        }
                        imageFiles.clear();
                        for (String path : imagePaths) {
                            // Files are matched through the snapshot's indices. For example, with
                            // snapshot [a,b,c] and b deleted in the meantime, imagePaths is [a,c]
                            // and imageFiles becomes the files built at snapshot indices 0 and 2.
                            imageFiles.add(images.get(pathList.indexOf(path)));
                        }
                        imageFilesReady = true;
                    }
                });

            }
        };
        thread.start();

    }
    
    /**
     * Writes the bitmap as JPEG at quality 50 into the external cache directory. Any exception,
     * such as a null bitmap or no cache directory, is logged and returns null instead of a file.
     */
    private File saveBitmapToCache(Bitmap bitmap, String frag) {
        File file = null;
        try {
            // Write to SD Card
            File path = getExternalCacheDir();
            file = new File(path.getPath(), frag);
            file.createNewFile();

            OutputStream os = new FileOutputStream(file);
            bitmap.compress(CompressFormat.JPEG, 50, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.e("priritor3.5", "Error writing bitmap", e);
            file = null;
        }
        return file;
    }

    /**
     * 显示选中的商品
     */
    private void showGoodsInfoView(GoodsInfo goods) {
        addGoodsLayout.setVisibility(View.GONE);
        goodsLayout.setVisibility(View.VISIBLE);
        ImageLoader.instance.displayImage(goods.getThumb(), goodsPic, ImageLoader.goodsOptions);
        goodsTitleText.setText(goods.getTitle());
        goodsDescText.setText(goods.getMarketprice());
    }

	/**
	 * Refreshes the counters after any change to imagePaths. For example, 3 pictures show
	 * "3张，还可以选6", and the add button disappears at exactly MAX_PICTURE_NUM.
	 */
	private void updateImageCount() {
        int imagecount = imagePaths.size();
        addPicButton.setVisibility(imagecount == MAX_PICTURE_NUM ? View.GONE
                : View.VISIBLE);
        imageCountText.setText("" + imagecount + "张，还可以选"
                + (MAX_PICTURE_NUM - imagecount) + "");
        chang_tupian_count();
    }

    /**
     * 在窗口中显示自定义布局的对话框
     * 
     * @param content
     *            对话框的内容布局
     */
    public Dialog showAlert(Context context, final ViewGroup content,
            final int gravity) {
        // The content view is reused for every dialog, and a view can only have one parent, so it
        // is detached from its old dialog first.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        // With BOTTOM gravity, this negative offset pushes the window down from its gravity
        // position, so the menu sits against the bottom edge.
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = gravity;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(content);
        dlg.getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);// 设置自定义扩展大小，必须在setconntent后面设置
        dlg.show();
        return dlg;
    }
    //标题或者内容为空了
    public void textIsNull(){
    	if(textDialogContent == null){
        	textDialogContent = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.business_toc_post_dialog, null,false);
        	Button ok_btn = (Button) textDialogContent.findViewById(R.id.ok_btn);
        	ok_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					textEmptyDialog.dismiss();
				}
			});
        }
        if(textEmptyDialog == null){
        	textEmptyDialog = post_showAlert(BusinessTopicSendActivity.this, textDialogContent, Gravity.BOTTOM);
        }else{
        	textEmptyDialog.show();
        }
    }

    /**
     * 在屏幕中部显示自定义布局的对话框
     * 
     * @param content
     *            对话框的内容布局
     */
    public Dialog post_showAlert(Context context, final ViewGroup content,
            final int gravity) {
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        WindowManager m = getWindowManager();
        int height = m.getDefaultDisplay().getHeight();
        int width = m.getDefaultDisplay().getWidth();

        Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // With BOTTOM gravity, y is measured up from the bottom edge, so half the screen height
        // places the dialog near the middle. For example, a 1920-pixel-high display gives an
        // offset of 960.
        lp.y = height / 2; // 新位置Y坐标
        lp.gravity = gravity;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(content);
        dlg.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);// 设置自定义扩展大小，必须在setconntent后面设置
        dlg.show();
        return dlg;
    }

    /**
     * Reset when new images arrive, but never read.
     */
    private boolean imageLoadPending;
    private long interestId;
    private boolean commentEnabled;
    /**
     * Sent with the publish request: 1 when the anonymous marker is visible, otherwise 0.
     */
    private int anonymousFlag;
    /**
     * Tagged members. The same list object backs friendAdapter, so it is cleared and refilled in
     * place instead of replaced.
     */
    private ArrayList<CircleMemberItem> selectedMembers;
    private FriendAvatarAdapter friendAdapter;
    private boolean fromListPublish;
    /**
     * One of the PUBLISH_TYPE_* values, from the "publish_type" extra; it decides the ids sent by
     * submitPost and the result built by savePostsInfoSuccess.
     */
    private int publishType;
    private String nickName;
    /**
     * Set when an upload or publish starts and cleared by dismissProcessDialog and by the upload
     * result; the complete button ignores taps while it is set.
     */
    private boolean submitting;
    private boolean sendButtonDisabled;
    private String userId;
    /**
     * Post object filled in by submitPost and returned to the caller or opened after a successful
     * publish.
     */
    private Posts postToSend;
    private List<String> uploadImagePaths;
    // --外部传入的数据源
    private Posts originalPost;
    private String keyword;
    private String srpId;
    private Context context;
    
    // 跳转的类型 0 默认 ;1 商会； 2 社区
    private int jumpType;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 来自拍照
        if (requestCode == 2 && resultCode != RESULT_CANCELED) {

            if (cameraImageUri != null) {
                String picPath = ScreenUtils
                        .getPicPathFromUri(cameraImageUri,
                                this);
                int degree = 0;
                if (!StringUtils.isEmpty(picPath)) {
                    degree = ImageUtils
                            .readPictureDegree(picPath);
                }
                Matrix matrix = new Matrix();
                if (degree != 0) {
                    matrix.preRotate(degree);
                }
                ArrayList<String> pathList = new ArrayList<String>();
                pathList.add(picPath);
                addImagePath(pathList);
            } else {
                Toast.makeText(this, R.string.self_get_image_error,
                        Toast.LENGTH_LONG).show();
            }

        } else if (resultCode == 512) {
            // Result 512 carries the album picker's chosen paths under "imgseldata".
            List<String> pathList = data.getStringArrayListExtra("imgseldata");
            addImagePath(pathList);
            return;
        } else if (resultCode == 1792) {
            if (data != null) {
                selectedMembers.clear();
                List<CircleMemberItem> selMems = (ArrayList<CircleMemberItem>) data
                        .getSerializableExtra("selMembers");
                if (selMems != null && selMems.size() > 0) {
                    findViewById(R.id.layout_friend).setVisibility(
                            View.VISIBLE);
                    findViewById(R.id.view_friend_divider).setVisibility(
                            View.VISIBLE);
                    selectedMembers.addAll((ArrayList<CircleMemberItem>) data
                            .getSerializableExtra("selMembers"));
                    friendAdapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.layout_friend).setVisibility(View.GONE);
                    findViewById(R.id.view_friend_divider).setVisibility(
                            View.GONE);
                    friendAdapter.notifyDataSetChanged();
                }
                change_Post_Attr_count();
            }
        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // 选中标签
            if (data != null) {
                String interest_column_id = data
                        .getStringExtra("interest_column_id");
                String interest_column_name = data
                        .getStringExtra("interest_column_name");
                selectedTag.setTag_id(interest_column_id);
                selectedTag.setTag_name(interest_column_name);
                refreshTagView();
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK) {
			goodsInfo = (GoodsInfo) data
					.getSerializableExtra("goodsinfor");
			if(goodsInfo != null){
				showGoodsInfoView(goodsInfo);
			}
		} 

    }

    /**
     * Shows the tag row, which the Celadon variant hides in initView, and displays the selected
     * tag's name.
     */
    private void refreshTagView() {
        tagLayout.setVisibility(View.VISIBLE);
        circleNameText.setText(selectedTag.getTag_name());
    }

    public void chang_tupian_count() {
        if (imagePaths.size() == 0) {
            imageCountBadge.setVisibility(View.INVISIBLE);
        } else {

            imageCountBadge.setText(imagePaths.size() + "");
            imageCountBadge.setVisibility(View.VISIBLE);
        }
    }

    public void change_Post_Attr_count() {
        if (selectedMembers.size() == 0) {
            postAttrCount.setVisibility(View.INVISIBLE);
        } else {
            postAttrCount.setText(selectedMembers.size() + "");
            postAttrCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping a text field closes the picture panel so the keyboard has room.
     */
    public void pictureLayType() {
        if (imageLayout.getVisibility() == View.VISIBLE) {
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Both the camera and the album entries ask for this same pair of permissions, with different
     * request codes.
     */
    String[] cameraPermissions = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.goback:
            hideKeyboard();
            finish();
            break;

        case R.id.tv_complete:
        	// A tap with empty content only shows the warning dialog; the network, login and
        	// length checks below never run.
        	if(contentEdit.getText().toString().equals("")||contentEdit.getText() == null){
        		textIsNull();
        		return;
        	}
            if (!RequestManager.getInstance().isNetworkAvailable(this)) {
                CircleDialogs.showToast(this, "");
                return;
            }
            // A second tap while an upload or publish is running does nothing.
            if (submitting) {
                break;
            } else if (!RequestManager.getInstance().isNetworkAvailable(this)) {
            	CircleDialogs.showToastById(this, R.string.networkerror);
                break;
            }
            
            postTitle = titleEdit.getText().toString();
            postContent = contentEdit.getText().toString();
            if (!WebLauncher.isLogin()) {
                WebLauncher.toLogin(this, true);
            } else {
                boolean prev = true;
                // Checks are tried in order and the first failure stops the submit. For example, a
                // 40-character title fails the 32-character limit before the content is looked at.
                if (postTitle.length() > 32) {
                    this.showToast(R.string.self_bolg_title_count_long);
                    prev = false;
                } else if (postContent == null
                        || postContent.trim().length() == 0) {
                    textIsNull();
                    prev = false;
                } else if (postContent.length() > 20000) {
                    this.showToast(R.string.self_bolg_content_count_long_20000);
                    prev = false;
                } else if (StringUtils
                        .isEmpty(postTitle)
                        && StringUtils
                                .isEmpty(postContent)
                        && (imagePaths == null || imagePaths
                                .size() == 0)) {
                    this.showToast(R.string.self_content_input);
                    prev = false;
                }

                if (prev) {
                    submitting = true;
                    // uploadImagePaths is the same list object as imagePaths, so submitPost sends
                    // whatever entries the list holds when it runs, including URLs written in by
                    // the upload.
                    uploadImagePaths = imagePaths;
                    // Without pictures the post is sent at once. With pictures, the upload must
                    // finish before submitPost is called from the upload task.
                    if (imagePaths.size() == 0) { // 无图
                        showProcessDialog();
                        submitPost();
                    } else if (imageFilesReady) { // 有图，图片文件已生成
                        showProcessDialog();
                        new UploadImagesTask()
                                .execute(new List[]{imagePaths});
                        
                    } else { // 有图，图片文件还未生成
                        Toast.makeText(this,
                                "图片还没上传完。请稍后", 0)
                                .show();
                    }
                }
            }
            break;
        case R.id.post_title:
            pictureLayType();
            break;
        case R.id.post_content:
            pictureLayType();
            break;
            
        case R.id.rl_add_goods:
        	SearchGoodsActivity.invoke(this);
        	break;
        	
        case R.id.deletegoods:
        	// Clearing goodsInfo makes submitPost send the JSON for null as the goods value.
        	goodsInfo = null;
        	goodsLayout.setVisibility(View.GONE);
        	addGoodsLayout.setVisibility(View.VISIBLE);
        	
        	break;

        // Toggles the picture panel, hiding the keyboard first when opening it so the two do not
        // overlap.
        case R.id.tupian:// 显示图片布局
            if (imageLayout.getVisibility() == View.GONE) {
                hideKeyboard();
                imageLayout.setVisibility(View.VISIBLE);
            } else {
                imageLayout.setVisibility(View.GONE);
            }
            break;

        case R.id.post_attr:// 帖子属性
			CircleDialogs.toSelectMembers(this, interestId, selectedMembers);
			break;

        case R.id.post_anonymous:// 匿名
            // The visible "off" marker stands for anonymous posting, so its visibility and
            // anonymousFlag are flipped together.
            if (anonymousOffText.getVisibility() == View.VISIBLE) {
                anonymousFlag = 0;
                anonymousOffText.setVisibility(View.INVISIBLE);
            } else {
                anonymousFlag = 1;
                anonymousOffText.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.comment_setting:
        	if(commentEnabled){
        		commentEnabled = false;
        		commentIcon.setSelected(false);
        	}else{
        		commentEnabled = true;
        		commentIcon.setSelected(true);
        	}
        	break;
        case R.id.ll_post_to:
            // Hands the current tags to the picker; the choice returns through request code 10.
            Intent intent = new Intent(this, BusinessCircleListActivity.class);
            intent.putExtra("interest_circle_column_list",
                    (Serializable) tagList);
            startActivityForResult(intent, 10);
            break;
        case R.id.iv_add_pic:
            // The add-picture menu and its dialog are built on first use and reused afterwards.
            // Each entry dismisses the menu, then runs at once when checkPermissions returns true;
            // otherwise the action waits for onPermissionGranted.
            if (addImageMenu == null) {
                addImageMenu = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.circle_follow_add_img_menu, null,
                                false);
                TextView text1 = (TextView) addImageMenu
                        .findViewById(R.id.textView_xiangce);
                TextView text2 = (TextView) addImageMenu
                        .findViewById(R.id.textView_photo);
                TextView cannel = (TextView) addImageMenu
                        .findViewById(R.id.textView_cancel);
                cannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImageDialog.dismiss();
                    }
                });
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImageDialog.dismiss();
                        if(checkPermissions(cameraPermissions, 101))
                        WebLauncher.openImagePicker(BusinessTopicSendActivity.this, imagePaths.size());
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImageDialog.dismiss();
                        if(checkPermissions(cameraPermissions, 100))
                        launchCamera();
                    }
                });
            }
            if (addImageDialog == null) {
                addImageDialog = showAlert(this, addImageMenu, Gravity.BOTTOM);
            } else
                addImageDialog.show();
            break;
        case R.id.imgBtn_bolg_image:
            // Finds which thumbnail was tapped by matching its parent layout among
            // imageContainer's children, then opens the gallery at that index over all paths.
            int cc = imageContainer.getChildCount();
            for (int i = 0; i < cc; i++) {
                if (imageContainer.getChildAt(i) == v.getParent()) {
                    Intent intent2 = new Intent();
                    intent2.setClass(context, TouchGalleryActivity.class);
                    TouchGallerySerializable touchGalleyInfo = new TouchGallerySerializable();
                    touchGalleyInfo.setItems(imagePaths);
                    touchGalleyInfo.setClickIndex(i);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("touchGalleryItems", touchGalleyInfo);
                    intent2.putExtras(bundle);
                    context.startActivity(intent2);
                    break;
                }
            }
            break;
        case R.id.cicle_follow_delete_img:
            // 删除图像
            int cc1 = imageContainer.getChildCount();
            for (int i = 0; i < cc1 && i < imageFiles.size(); i++) {
                if (imageContainer.getChildAt(i) == v.getParent()) {
                    imageContainer.removeViewAt(i);
                    imagePaths.remove(i);
                    imageFiles.remove(i);
                    updateImageCount();
                    break;
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Clears submitting, hides the keyboard, and asks dismissHandler to close the progress dialog.
     * Going through the handler means the dialog is closed on the main looper and skipped once the
     * activity is finishing.
     */
    public void dismissProcessDialog() {

        submitting = false;
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = getCurrentFocus();
        if (focused != null) {
            inputManager.hideSoftInputFromWindow(focused.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        dismissHandler.sendEmptyMessage(0);

    }
    
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (processDialog != null && processDialog.isShowing()
                        && BusinessTopicSendActivity.this != null && !BusinessTopicSendActivity.this.isFinishing()) {
                    processDialog.dismiss();
                }
            }
        }
    };

    /** Remembers the touched image item and passes the touch to the gesture detector */
    private View.OnTouchListener itemTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The touched view is the image inside an item layout, so its parent is stored; that
            // whole item is what the long-press drag moves.
            draggedView = (View) v.getParent();
            // The detector only reports long presses here, and onDown returns false, so a normal
            // tap is not consumed and still reaches the click listener.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            } else {
                event.getAction();
            }
            return false;
        }
    };

    /** Event listener for item drag-to-rearrange */
    @SuppressLint("NewApi")
    private View.OnDragListener itemDragListener = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Every thumbnail gets DRAG_STARTED, and each one hides the item being dragged so
                // only the enlarged shadow is visible.
                draggedView.setAlpha(0);
                break;

            case DragEvent.ACTION_DRAG_ENTERED:
                v.setAlpha(0.5f);
                break;

            case DragEvent.ACTION_DRAG_EXITED:
                v.setAlpha(1);
                break;

            case DragEvent.ACTION_DROP:

                // The local state is the item layout passed to startDrag in onLongPress. i1 is the
                // drop target's index and i2 is the dragged item's index. For example, dragging
                // item 3 onto item 1 removes path 3 and inserts it at index 1, shifting the rest
                // right.
                View dragged = (View) event.getLocalState();
                int i1 = 0, i2 = 0;
                int count = imageContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (imageContainer.getChildAt(i) == v.getParent()) {
                        i1 = i;
                        int cc = imageContainer.getChildCount();
                        for (int j = 0; j < cc; j++) {
                            if (imageContainer.getChildAt(j) == dragged) {
                                i2 = j;
                                Log.e("ACTION_DROP", i2 + "");
                            }
                        }
                        Log.e("ACTION_DROP", i1 + "");
                        imageContainer.removeView(dragged);
                        imageContainer.addView(dragged, i1);
                        String imgurl = imagePaths.get(i2);
                        imagePaths.remove(i2);
                        imagePaths.add(i1, imgurl);
                        // Files are only reordered when a full set exists. While a build is still
                        // running, its result Runnable rebuilds imageFiles from the new path order
                        // instead.
                        if (imageFiles.size() == imagePaths.size()) {
                            File imgFile = imageFiles.get(i2);
                            imageFiles.remove(i2);
                            imageFiles.add(i1, imgFile);
                        }

                        break;
                    }
                }
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                v.setAlpha(1);
                draggedView.setAlpha(1);
                break;
            }
            // Returning true for every event keeps this view receiving the rest of the drag,
            // including DROP and ENDED.
            return true;
        }
    };

    /**
     * Created on the UI thread in addImagePath so that its Handler posts back to that thread.
     */
    private class HandlerHolder {
        Handler handler;
        HandlerHolder() {
            handler = new Handler();
        }
    }

    /**
     * Makes a smaller thumbnail from a local picture and shows it. The ImageView is held weakly,
     * so a task that finishes after the item is gone leaves no leak and draws nothing.
     */
    class ImageLoadTask extends AsyncTask<String, Void, Object> {
        @Override
        protected Object doInBackground(String... params) {
            imageUrl = params[0];
            localPath = new File(ImageUtils.getImageCacheDir(), System.currentTimeMillis() + "blog_image").getAbsolutePath();
            Bitmap bitmap = null;
            DisplayMetrics outMetrics = MainApplication.getInstance().getResources().getDisplayMetrics();
            // The target is the square of the screen width in pixels. For example, a
            // 1080-pixel-wide screen gives 1,166,400.
            int bmpSize = outMetrics.widthPixels * outMetrics.widthPixels;
            bitmap = ImageUtils.decodeSampledBitmap(imageUrl, bmpSize);

            // 处理大图变成小图
            Bitmap mBitmap = null;
            ByteArrayInputStream inputStream = null;
            if (bitmap != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Re-encoding as JPEG at quality 60 and decoding again gives a smaller bitmap. The
                // original is recycled once its bytes are copied.
                bitmap.compress(CompressFormat.JPEG, 60, outputStream);
                byte[] imageBytes = outputStream.toByteArray();
                inputStream = new ByteArrayInputStream(imageBytes);
                bitmap.recycle();
                mBitmap = BitmapFactory.decodeStream(inputStream);
            }

            if (mBitmap != null) {
                ImageUtils.saveBitmap(mBitmap, localPath);
            } else {
                // When no bitmap could be made, the tag falls back to the source path so the view
                // still carries a usable path.
                localPath = imageUrl;
            }

            return mBitmap;
        }

        @Override
        protected void onPostExecute(Object result) {
            if (imageViewRef != null) {
                Bitmap bitmap = (Bitmap) result;
                ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    imageView.setTag(localPath);
                }
            }
        }

        private final WeakReference<ImageView> imageViewRef;
        private String imageUrl = "";
        private String localPath = "";

        public ImageLoadTask(ImageView imageView) {
            imageViewRef = new WeakReference<ImageView>(imageView);
        }
    }

    /**
     * Uploads each cache file in imageFiles and writes its hosted URL into the same index of the
     * path list it was given. The result is true only when every entry has become an http: URL.
     */
    class UploadImagesTask extends ZSAsyncTask {
        ImageUploader uploader;
        private List<String> imageUrls = null;

        @Override
        protected void onPreExecute() {
            uploader = new ImageUploader();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Object[] objects) {
            imageUrls = (List<String>) objects[0];

            if (imageUrls != null) {

                Log.e("priritor3.5", "upload image...");
                // Index i of imageFiles is assumed to match index i of the list. Null or
                // unreadable files are skipped and keep their local path, so allImagesUploaded
                // will report failure.
                for (int i = 0; i < imageFiles.size(); i++) {
                    File imgFile = imageFiles.get(i);
                    if (imgFile != null && imgFile.canRead()) {
                        String endpoint = null;
                        // A file path containing "http:" is not uploaded, so endpoint stays null
                        // and the loop stops there.
                        if(!imgFile.getAbsolutePath().toLowerCase().contains("http:")){
                            endpoint = uploader.uploadFile(imgFile);
                        }
                        if (!StringUtils.isEmpty(endpoint)) {
                            String fullUrl = HOST_IMAGE + endpoint + "!android";
                            imageUrls.set(i, fullUrl);
                        } else {
                            break;
                        }
                    }
                }
                return allImagesUploaded();
            }

            return false;
        }

        /**
         * Checks that every entry contains "http:" in any letter case; a null list counts as not
         * uploaded.
         */
        private boolean allImagesUploaded() {
            if (imageUrls != null) {
                for (String url : imageUrls) {
                    if (!url.toLowerCase().contains("http:")) {
                        return false;
                    }
                }
            } else {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Object obj) {
            Boolean result = (Boolean) obj;
            // Success goes on to the publish request. Failure closes the dialog and shows a toast,
            // and the user can tap complete again once submitting is cleared.
            if (result) {
                submitPost();
            } else {
                dismissProcessDialog();
                CircleDialogs.showToast(BusinessTopicSendActivity.this, "");
            }
            submitting = false;
            super.onPostExecute(result);
        }
    }

    class ImageUploader {
        /**
         * Builds the upload path from the user id padded on the left with zeros to eight
         * characters, split after the fourth. For example, id 1234 becomes "/user/0000/1234"
         * followed by the current time in milliseconds and ".jpg". It returns the endpoint from
         * UpyunClient.upload, or null when an UpyunException is caught.
         */
        public final String uploadFile(File file) {
            String endpoint = null;
            try {
                // 保存路径：/user/ + 补足8位并在第4位后分隔的用户ID + 时间戳.jpg
                StringBuffer buffer = new StringBuffer("" + userId);
                while (buffer.length() < 8) {
                    buffer.insert(0, '0');
                }
                String policy = UpyunSigner.makePolicy(buffer.insert(4, '/').insert(0, "/user/")
                        .append(String.valueOf(System.currentTimeMillis())).append(".jpg")
                        .toString(), UpyunClient.getExpiration(), BUCKET_IMAGE, null);
                String signature = UpyunSigner.makeSignature(policy + "");
                endpoint = UpyunClient.upload(policy, signature, UPDATE_HOST + BUCKET_IMAGE, file);
            } catch (UpyunException e) {
                e.printStackTrace();
            }
            return endpoint;
        }
    }

    /**
     * Builds the publish request from the form and the launch extras, and fills postToSend with
     * the same data for the reply handler. It runs after any image upload, since it reads the
     * paths through uploadImagePaths.
     */
    private void submitPost() {
        List<String> donePaths = new ArrayList<String>();
        if (uploadImagePaths != null) {
            for (String imgpath : uploadImagePaths) {
                if (imgpath.contains("upaiyun.com")) {
                    donePaths.add(imgpath);
                } else {
                    donePaths.add(imgpath);
                }
            }
        }
        Gson gson = new Gson();
        // The picture list is sent as a JSON array of strings.
        String imageJson = gson.toJson(donePaths);

        long mainBlogId = 0;
        long blogId = originalPost == null ? 0 : originalPost.getBlog_id();
        // Editing a post and adding a comment both point at the parent through originalPost's
        // mblog_id, so originalPost must be present for these two types. A new comment then clears
        // blogId, so it creates a new entry. For example, mblog 5 and blog 7 give main 5 and blog
        // 0.
        if(publishType == PUBLISH_TYPE_M_EDIT || publishType == PUBLISH_TYPE_C_NEW)
            mainBlogId = originalPost.getMblog_id();
        if(publishType == PUBLISH_TYPE_C_NEW)
            blogId = 0;
        atUserIds = "";
        // Joins the tagged members' ids with commas, for example "11,22" for two members.
        if (selectedMembers != null && selectedMembers.size() > 0) {
            for (CircleMemberItem item : selectedMembers) {
                if("".equals(atUserIds)) {
                    atUserIds = atUserIds + item.getUser_id();
                } else {
                    atUserIds = atUserIds +","+ item.getUser_id();
                }
            }
        }
        // An existing entry keeps its author's id, avatar, nickname and main-post flag; a new
        // entry is credited to the signed-in user.
        if(blogId > 0){
            originalPost.getUser_id();
            postToSend.setUser_id(originalPost.getUser_id());
            postToSend.setImage_url(originalPost.getImage_url());
            postToSend.setNickname(originalPost.getNickname());
            postToSend.setIs_mblog(originalPost.getIs_mblog());
        }else{
            long user_id = Long.valueOf(UserManager.getInstance().getUserId());
            postToSend.setUser_id(user_id);
        }
        postToSend.setMblog_id(mainBlogId);
        postToSend.setBlog_id(blogId);
        
        // New entries are stamped with the current time in milliseconds; edits keep the original
        // time and floor number.
        if (publishType == PUBLISH_TYPE_M_NEW || publishType == PUBLISH_TYPE_C_NEW) {
            postToSend.setCreate_time(System.currentTimeMillis() + "");
        } else if(originalPost != null){
            postToSend.setCreate_time(originalPost.getCreate_time());
			postToSend.setFloor_num(originalPost.getFloor_num());
        }
        
        postToSend.setImages(donePaths);
        postToSend.setTitle(postTitle);
        postToSend.setContent(postContent);
        
        //判断是否有商品
        String tagid = "";
		if(selectedTag != null)
			tagid = selectedTag.getTag_id() + "";
        // Only the Celadon variant adds the goods JSON as an extra parameter; both branches send
        // request id 19009, which onHttpResponse routes to savePostsInfoSuccess.
        if(AppUtils.isCeladonApp()) {
        //1. 设置商品信息
            goodsJson = new Gson().toJson(goodsInfo);
        	postToSend.setGoodsInfo(goodsJson);
        //2. 请求时传入商品信息的字符串
			PublishBlogRequest publishBlogRequest = new PublishBlogRequest(
					19009, this);
			publishBlogRequest.setParams(mainBlogId, blogId, interestId, postTitle,
							postContent, imageJson, 
							atUserIds, tagid, anonymousFlag, commentEnabled ? 0 : 1, goodsJson);
	        RequestManager.getInstance().addRequest(publishBlogRequest);
        }else{
			PublishBlogRequest publishBlogRequest = new PublishBlogRequest(
					19009, this);
			publishBlogRequest.setParams(mainBlogId, blogId,
					interestId, postTitle, postContent, imageJson, atUserIds,
					tagid, anonymousFlag, commentEnabled ? 0 : 1);
			RequestManager.getInstance().addRequest(publishBlogRequest);
        }
        
    }

    /**
     * The dialog is built once, without cancelling, so the user cannot leave it while an upload or
     * publish is running; dismissProcessDialog closes it.
     */
    public void showProcessDialog() {

        if (processDialog == null) {
            processDialog = new ProgressDialog(this);
            processDialog.setIndeterminate(true);
            processDialog.setMessage("");
            processDialog.setCancelable(false);
            processDialog.setCanceledOnTouchOutside(false);
        }
        processDialog.show();
    }

    public void showToast(int res) {
        ToastUtils.makeText(this,
                getResources().getString(res), 0);
        ToastUtils.show();
    }

    /**
     * Draws the dragged item 1.2 times its size with the touch point at the centre. For example, a
     * 200 by 200 item gives a 240 by 240 shadow touched at (120, 120).
     */
    @TargetApi(11)
    private final class ItemDragShadowBuilder extends View.DragShadowBuilder {
        private final WeakReference<View> viewRef;

        public ItemDragShadowBuilder(View view) {
            super(view);
            viewRef = new WeakReference<View>(view);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            canvas.scale(1.2f, 1.2f);
            super.onDrawShadow(canvas);
        }

        @Override
        public void onProvideShadowMetrics(Point shadowSize,
                Point shadowTouchPoint) {
            View view = viewRef.get();
            if (view != null) {
                shadowSize.set((int) (view.getWidth() * 1.2f), (int) (view.getHeight() * 1.2f));
                shadowTouchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
            }
        }

    }

    /**
     * Event filter for drag-to-rearrange gestures.
     */
    @TargetApi(11)
    private final class LongPressGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipData clipData = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new ItemDragShadowBuilder(
                        draggedView);
                draggedView.startDrag(clipData, shadowBuilder, draggedView, 0);
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Creates an empty MediaStore image row and asks the camera app to write its photo there.
     * onActivityResult picks the photo up under request code 2, and any failure shows a toast
     * instead.
     */
    final void launchCamera() {
        try {
            this.cameraImageUri = this.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
            if (cameraImageUri != null) {
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

                if (ScreenUtils
                        .isIntentAvailable(this, intent2)) {
                    this.startActivityForResult(intent2, 2);
                } else {
                    ToastUtils.makeText(this, getString(R.string.dont_have_camera_app),
                            0);
                    ToastUtils.show();
                }
            } else {
                ToastUtils.makeText(this, getString(R.string.cant_insert_album), 0);
                ToastUtils.show();
            }
        } catch (Exception e) {
            ToastUtils.makeText(this, getString(R.string.cant_insert_album),
                    0);
            ToastUtils.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        // Closes the picture panel as well as the keyboard while the screen is torn down.
        imageLayout.setVisibility(View.GONE);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_topic_send);
		Intent intent = getIntent();
		originalPost = (Posts) intent.getSerializableExtra("posts");
		srpId = intent.getStringExtra("");
		keyword = intent.getStringExtra("");
		tagList = new ArrayList<CommunityTabInfo.TagAllBean>();
		interestId = intent.getLongExtra("interest_id", 0);
		publishType = intent.getIntExtra("publish_type",
				PUBLISH_TYPE_M_NEW);
		nickName = getIntent().getStringExtra("nickName");
		// 是否来源于帖子列表问号行
		fromListPublish = intent.getBooleanExtra(
				"is_from_list_publish", false);
		tagId = intent.getStringExtra("tag_id");
		jumpType = intent.getIntExtra("jump_type", JUMP_TYPE_DEFAULT);
		uploadImagePaths = new ArrayList<String>();
		postToSend = new Posts();
		userId = UserManager.getInstance().getUserId();

		selectedTag = new CommunityTabInfo.TagAllBean();
		selectedMembers = new ArrayList<CircleMemberItem>();
		
		imagePaths = new ArrayList<String>();
		friendAdapter = new FriendAvatarAdapter(this, selectedMembers);
		// mContext comes from BaseActivity; initView needs it for the gesture detector, the
		// inflater and the keyboard helper.
		context = mContext;
		
		initView();
		
		 // The tag source depends on jumpType. The business type requests new tags (35010), the
		 // community type reads cached categories, and the default sends the interest tag request
		 // (19020), except in the Celadon variant when interestId is 20305.
		 if (jumpType == JUMP_TYPE_BUSINESS) {
		 InterestRequest request = new InterestRequest(
						35010, this);
				request.addOrgParams(AppInfoUtils.getOrgParams(this));
				mRequestManager.addRequest(request);
	        } else if (jumpType == JUMP_TYPE_COMMUNITY) {
				getInterestTagsSuccess();
	        } else {
	        	if (!AppUtils.isCeladonApp()) {
	        		InterestTagRequest.send(19020, this, srpId);
				} else if(AppUtils.isCeladonApp() && interestId != 20305){
					InterestTagRequest.send(19020, this, srpId);
				}
	        }

	}
	
}
