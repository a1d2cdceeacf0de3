/*
 * Exception carrying a numeric code and message from an upload, with optional public fields for
 * URL, time, signing string and signed flag; toString leaves out message, url and signString when
 * null.
 */
package media.upload;

public final class UpyunException extends Exception {
	public int code;
	public String message;

	public boolean signed;
	public long time;
	public String signString;
	public String url;

	public UpyunException(int code, String message) {
		this.code = code;
		this.message = message;
	}

	 @Override
	public final String toString() {
		return "UpYunException [" + "code=" + code + ", "
				+ (message != null ? "message=" + message + ", " : "")
				+ (url != null ? "url=" + url + ", " : "") + "time=" + time + ", "
				+ (signString != null ? "signString=" + signString + ", " : "")
				+ "isSigned=" + signed + "]";
	}
}
