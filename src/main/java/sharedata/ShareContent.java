package sharedata;

import android.graphics.Bitmap;

/** What a share sends: title, link, thumbnail (as a picture and by its url) and text. */
public class ShareContent {

	private String title;
	private String url;
	private Bitmap bitmap;
	private String content;
	private String imageUrl;

	/**
	 * Fields are stored as given, nulls included; nothing here checks them.
	 */
	public ShareContent(String title, String url, Bitmap bitmap, String content, String imageUrl) {
		this.title = title;
		this.url = url;
		this.bitmap = bitmap;
		this.content = content;
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * url is the only field that can change after construction.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
