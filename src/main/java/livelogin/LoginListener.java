package livelogin;

/** Told when the live login (app.live.LoginHelper) has succeeded. */
public interface LoginListener {
    /**
     * Called after a successful live login. This interface reports no failures.
     */
    void loginSucc();
}
