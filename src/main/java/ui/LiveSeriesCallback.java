package ui;

/** What a live series presenter asks its screen to do once the series is loaded. */
public interface LiveSeriesCallback {
    /** The series is the user's own shop series: register it for sharing. */
    void createSeries();

    /** The owner may start a live from this series: show that entry. */
    void showLiveView();
}
