/*
 * Plays a list of recorded parts one after another through a single player, while showing them as
 * one timeline on a seek bar measured in seconds. loadVideoUrls sums each part's time span into
 * the bar's maximum, playCurrentPart starts the part at currentIndex, and onPlayEvent moves to the
 * next part when one ends. A bar position is split into a part index and a time inside that part.
 * A seek into another part restarts playback there and holds the seek in pendingSeek until the
 * begin event arrives. bindSeekBar must run before loadVideoUrls, since seekBar is only assigned
 * in bindSeekBar.
 */
package app.live;

import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.SeekBar;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.veldania.priritor.live.net.resp.LiveReviewStatusResp;
import com.veldania.priritor.live.utils.SxbLog;

import app.meeting.LiveMeetingView;

import java.util.List;

/**
 * 多段视频播放
 */
public final class MultiSourcePlayer implements ITXLivePlayListener {
    /**
     * 进度监听器
     */
    public interface ProgressListener {
        void onCurrentTime(String time);
        void onTotalTime(String time);
    }
    /**
     * Each entry's time span is parsed as whole seconds for that part, and the timeline is their
     * running sum.
     */
    private List<LiveReviewStatusResp.RecordUrl> recordUrls;
    private LiveMeetingView view;
    private final LivePresenter presenter;

    private TXLivePlayer player;
    /**
     * Set when a seek lands in another part. It runs once and is cleared on the next begin event,
     * so the seek is applied only after the new part has started.
     */
    private Runnable pendingSeek = null;
    /**
     * Seek bar position saved on a -2301 error. A positive value is sought again 500 ms after the
     * next begin event and then set to -1.
     */
    private int lastProgress;

    /**
     * 播放模式 0 -> 多段连续播放，1 -> 单段播放
     */
    private int playMode = -1;
    /**
     * 当前播放的文件index
     */
    private int currentIndex = 0;
    /**
     * 回看的文件总数
     */
    private int urlCount = 0;
    /**
     * 回看文件总时长
     */
    private int totalDuration = 0;
    /**
     * 上次执行seek的时间，用于限制seek频率
     */
    private long lastSeekTime = 0;
    private SeekBar seekBar;
    private ProgressListener timeListener;

    /**
     * timeListener is always null at this point, so a no-op listener is installed and time text is
     * dropped until setTimeListener replaces it.
     */
    public MultiSourcePlayer(LivePresenter presenter,LiveMeetingView mLiveMeetingView,TXLivePlayer mPlayer) {
        this.view = mLiveMeetingView;
        this.presenter = presenter;
        this.player = mPlayer;

        if (this.timeListener == null) {
            this.timeListener = new ProgressListener() {
                @Override
                public final void onCurrentTime(String time) {
                    // 设置进度条上的当前时长
                }

                @Override
                public final void onTotalTime(String time) {
                    // 设置进度条上的总时长
                }
            };
        }
    }

    public final void setTimeListener(ProgressListener listener) {
        timeListener = listener;
    }

    /**
     * Resets playback to the first part and rebuilds totalDuration. For spans 60, 90 and 30 the
     * bar's maximum becomes 180 and the total text reads 03:00. A span that is not a number makes
     * Long.parseLong throw before the player is touched.
     */
    public final void loadVideoUrls(List<LiveReviewStatusResp.RecordUrl> videoUrlList, int mode) {
        this.recordUrls = videoUrlList;
        //播放模式固定为0，参数mode未使用
        this.playMode = 0;
        this.urlCount = videoUrlList.size();
        this.currentIndex = 0;
        this.totalDuration = 0;

        // 计算总时长
        if (playMode == 0) {
            for (LiveReviewStatusResp.RecordUrl videoUrl : this.recordUrls) {
                totalDuration += Long.parseLong(videoUrl.getTimeSpan());
            }
        }

        // Stops whatever part was playing. It does not start the new list; that waits for a call
        // to playCurrentPart.
        this.releasePlayer();

        if (this.playMode == 0) {
            seekBar.setMax(totalDuration);
            SxbLog.info("MultiSourcePlayerDelegate", "total = " + totalDuration);
            // Minutes are not wrapped at 60, so 3725 seconds shows as 62:05.
            String totalStr = String.format("%02d:%02d", totalDuration / 60, totalDuration % 60);
            this.timeListener.onTotalTime(totalStr);
        }


    }

    /**
     * 更改拖动条的显示文本
     */
    public final void bindSeekBar() {
        // Assigns the seekBar field that loadVideoUrls and onPlayEvent use, so this call must come
        // first.
        seekBar = view.getSeekBar();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (playMode == 0) {
                    String timeChanged = String.format("%02d:%02d", progress / 60, progress % 60);
                    timeListener.onCurrentTime(timeChanged);
                } else if (playMode == 1) {
                    // 同步进度条的当前时间
                    String timeChanged = String.format("%02d:%02d", progress / 60, progress % 60);
                    timeListener.onCurrentTime(timeChanged);
                }

                // Every change is forwarded to the presenter, including programmatic setProgress
                // calls made from progress events.
                if (presenter != null) {
                    presenter.onSeekProgress(progress);
                }

            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Marks a drag in progress so that progress events stop moving the bar while the
                // user holds it.
                presenter.isTrackingTouch = true;
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // Uses the same split-and-seek logic as seekTo, and the presenter can cancel the
                // seek based on its target part index.
                if (player != null) {
                    Pair<Integer, Integer> seek = resolveSeek(seekBar.getProgress());
                    if (presenter.shouldSkipSeek((int) seek.second)) {
                        return;
                    }
                    if (currentIndex != (int) seek.second) {
                        currentIndex = (int) seek.second;
                        releasePlayer();
                        pendingSeek = new Runnable() {
                            @Override
                            public final void run() {
                                seekPlayer((int) seek.first);
                            }
                        };
                        playCurrentPart();
                    } else {
                        seekPlayer((int) seek.first - getPrecedingDuration());
                    }
                }
                presenter.lastProgressUpdate = System.currentTimeMillis();
                presenter.isTrackingTouch = false;
            }
        });
    }

    /**
     * In mode 0 the URL is the current part's URL; in any other mode it stays empty. Returns false
     * when the list is empty, when presenter.checkPlayUrl rejects the URL, or when startPlay
     * returns a nonzero value, which also reports state 2. On success it records playStartTime,
     * shows the small loading view and reports state 0.
     */
    public final boolean playCurrentPart() {
        String url = "";
        boolean isPlaying;
        if (playMode == 0) {
            if (recordUrls.isEmpty()) {
                isPlaying = false;
                return isPlaying;
            }

            LiveReviewStatusResp.RecordUrl portion = recordUrls.get(currentIndex);
            url = portion.getUrl();
        }

        boolean isNeedPause = !presenter.checkPlayUrl(url, 2);
        if (isNeedPause) {
            isPlaying = false;
        } else {
            view.onPlayStateChange(1);
            // The view, listener and render settings are applied again on every start, because
            // releasePlayer detaches the listener.
            player.setPlayerView(view.getVideoView());
            player.setPlayListener(this);
            player.enableHardwareDecode(false);
            if (view.getRotateState() == 1) {
                player.setRenderRotation(0);
            }
            player.setRenderMode(1);

            int startPushResult = player.startPlay(url, presenter.playType);
            if (startPushResult != 0) {
                view.onPlayStateChange(2);
                isPlaying = false;
            } else {
                this.presenter.playStartTime = System.currentTimeMillis();
                isPlaying = true;
            }
        }

        if (isPlaying) {
            view.setSmallLoading();
            view.onPlayStateChange(0);
            isPlaying = true;
        }

        return isPlaying;
    }

    /**
     * A call within 500 ms of the last accepted seek is dropped, not deferred. For example, of two
     * drags released 300 ms apart, only the first takes effect.
     */
    private void seekPlayer(int time) {
        Log.e("playerSeek", "playerSeek" + time);
        if (System.currentTimeMillis() - lastSeekTime > 500) {
            player.seek(time);
            lastSeekTime = System.currentTimeMillis();
        }
    }

    /**
     * progress is a position on the whole timeline in seconds.
     */
    public final void seekTo(int progress) {
        if (player != null) {
            Pair<Integer, Integer> seek = resolveSeek(progress);
            if (presenter.shouldSkipSeek((int) seek.second)) {
                return;
            }

            // With spans 60, 90 and 30 and currentIndex 0, progress 100 resolves to part 1 at 40
            // seconds, so part 1 is started and sought to 40 once it begins. If part 1 were
            // already playing, resolveSeek would return the absolute 100, and subtracting the
            // preceding 60 gives the same 40.
            if (currentIndex != (int) seek.second) {
                currentIndex = (int) seek.second;
                releasePlayer();
                pendingSeek = new Runnable() {
                    @Override
                    public final void run() {
                        seekPlayer((int) seek.first);
                    }
                };
                playCurrentPart();
            } else {
                seekPlayer((int) seek.first - getPrecedingDuration());
            }
        }
        // Stamping lastProgressUpdate makes onPlayEvent ignore progress events for the next 500
        // ms, so the bar is not pulled back before the seek takes effect.
        presenter.lastProgressUpdate = System.currentTimeMillis();
        presenter.isTrackingTouch = false;

    }

    /**
     * Returns the pair (time, part index). time is relative to the target part only when the index
     * differs from currentIndex and is within range. Otherwise it is the unchanged timeline
     * position, which callers turn into part time by subtracting getPrecedingDuration. A single
     * part or a null player gives (progress, 0).
     */
    private Pair<Integer, Integer> resolveSeek(int needToSeekProgress) {
        Pair<Integer, Integer> result;
        Pair pair;
        if (this.recordUrls.size() == 1) {
            // 如果只有一个，直接赋值
            pair = new Pair<>(needToSeekProgress, 0);
            result = pair;
        } else {
//......只有当用户拖动到不同文件后，才会重新播放
            int seekToIndex = 0;
            int seekToTimeInIndex = needToSeekProgress;
            if (player != null) {
                seekToIndex = this.findPartIndex(needToSeekProgress);

                if (seekToIndex != currentIndex) {
                    if (seekToIndex < recordUrls.size()) {
                        seekToTimeInIndex = toPartTime(seekToIndex, needToSeekProgress);
                        pair = new Pair<>(seekToTimeInIndex, seekToIndex);
                        result = pair;
                    } else {
                        pair = new Pair<>(needToSeekProgress, seekToIndex);
                        result = pair;
                    }
                } else {
                    pair = new Pair<>(needToSeekProgress, seekToIndex);
                    result = pair;
                }
            } else {
                pair = new Pair<>(needToSeekProgress, 0);
                result = pair;
            }
        }
        return result;
    }

    /**
     * Returns the first part whose running total reaches the target. A target exactly on a
     * boundary stays in the earlier part: with spans 60 and 90, a target of 60 gives 0 and 61
     * gives 1. A target past the total returns the part count.
     */
    private int findPartIndex(int needToSeekProgress) {
        int findIndex = 0;
        int count = 0;

        for (LiveReviewStatusResp.RecordUrl recordUrl : recordUrls) {
            count += Integer.valueOf(recordUrl.getTimeSpan().trim());
            if (count >= needToSeekProgress) {
                break;
            }
            findIndex++;
        }
        return findIndex;
    }

    /**
     * Subtracts the spans of every part before findIndex and clamps the result at zero. For
     * example, 100 with a single 60-second part before it gives 40.
     */
    private int toPartTime(int findIndex, int needToSeekProgress) {
        int count = 0;
        for (int index = 0; index < findIndex; ++index) {
            String timeSpan = this.recordUrls.get(index).getTimeSpan();
            count += Integer.valueOf(timeSpan.trim());
        }
        needToSeekProgress -= count;
        return needToSeekProgress < 0 ? 0 : needToSeekProgress;
    }

    /**
     * Clearing the listener first keeps events from the stopped player out of onPlayEvent;
     * playCurrentPart sets it again.
     */
    private void releasePlayer() {
        view.removeSmallLoading();
        if (currentIndex < urlCount - 1) {   //非最后一个文件时更新播放状态
            view.onPlayStateChange(2);
        }
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
        }
    }

    /**
     * 计算之前播放的所有文件的总时长
     */
    private int getPrecedingDuration() {
        // Gives the current part's offset on the timeline. With spans 60 and 90 and currentIndex 2
        // it returns 150.
        int count = 0;
        for (int x = 0; x < currentIndex; x++) {
            LiveReviewStatusResp.RecordUrl recordUrl = recordUrls.get(x);
            count += Long.parseLong(recordUrl.getTimeSpan());
        }
        return count;
    }

    /**
     * Progress events move the bar, 2006 advances to the next part or finishes the list, and
     * errors are forwarded to the presenter. A final block runs pending seeks on 2004 and forwards
     * the other negative codes.
     */
    @Override
    public final void onPlayEvent(int event, Bundle param) {
        if (event == 2004) { //PLAY_EVT_PLAY_BEGIN 播放开始
            view.removeSmallLoading();
            if (playMode == 1
                    || (playMode == 0 && currentIndex == 0)) {
                //只有第一个文件播放时开始计时，之后的都是续之前的event
                presenter.onPlayEvent(event, param);
            }
        } else if (event == 2005) {//PLAY_EVT_PLAY_PROGRESS 播放进度
            // Progress is ignored during a drag and otherwise handled at most once every 500 ms,
            // timed by the presenter's shared lastProgressUpdate.
            if (!presenter.isTrackingTouch) {
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");
                //refresh seek times
                long curTS = System.currentTimeMillis();
                if (Math.abs(curTS - presenter.lastProgressUpdate) >= 500L) {
                    presenter.lastProgressUpdate = curTS;
                    if (playMode == 1) {
                        String timeChanged = String.format("%02d:%02d", progress / 60, progress % 60);
                        timeListener.onCurrentTime(timeChanged);
                        String totalStr = String.format("%02d:%02d", duration / 60, duration % 60);
                        timeListener.onTotalTime(totalStr);
                        if (seekBar != null) {
                            seekBar.setMax(duration);
                        }
                    } else if (playMode == 0) {
                        if (seekBar != null) {
                            // Part-local progress plus the total of the preceding parts gives the
                            // timeline position. For example, 10 seconds into the third part after
                            // spans 60 and 90 sets the bar to 160.
                            seekBar.setProgress(getPrecedingDuration() + progress);
                        }
                        String timeChanged = String.format("%02d:%02d", (getPrecedingDuration() + progress) / 60, (getPrecedingDuration() + progress) % 60);
                        timeListener.onCurrentTime(timeChanged);
                    }
                }
            }
        } else {
            if (event == -2301) {//播放错误
                if (playMode == 0
                        && currentIndex != urlCount - 1) {
                    presenter.onPlayEvent(2007, param);//非最后一个发送等待
                }
                presenter.onPlayEvent(event, param);
                // Saved so that the 2004 handling below can restore this bar position once
                // playback begins again.
                lastProgress = seekBar.getProgress();
            } else if (event == 2006) {
                if (playMode == 0
                        && currentIndex != urlCount - 1) {
                    presenter.onPlayEvent(2007, param);//非最后一个发送等待
                }
                // The finished part is stopped before deciding whether to play the next part or
                // end.
                releasePlayer();
                if (playMode == 1) {
                    //单文件播放结束，进度归零
                    seekBar.setProgress(0);
                    timeListener.onTotalTime("00:00");
                    timeListener.onCurrentTime("00:00");
                    presenter.onPlayEvent(event, param);
                    return;
                }
                if (currentIndex == urlCount - 1) {
                    //全部播放完毕
                    presenter.onPlayEvent(event, param);
                    view.changeToVideoError(0);
                } else {
                    // Playing the next part keeps the timeline continuous, because
                    // getPrecedingDuration now includes the part that just finished.
                    currentIndex++;
                    playCurrentPart();
                }
            } else if (event == 2007) {
                presenter.onPlayEvent(event, param);
            }
        }
        // -2301 is left out because its branch above has already forwarded it, so it is not sent
        // twice.
        if (event < 0 && event != -2301) {
            presenter.onPlayEvent(event, param);
        } else if (event == 2004) {
            // Runs the seek saved when a drag crossed into another part, now that the new part has
            // begun.
            if (pendingSeek != null) {
                pendingSeek.run();
                pendingSeek = null;
            }

            // The 500 ms delay puts this seek after the begin event, and seekTo then resolves
            // lastProgress against the timeline just as a drag would.
            if (lastProgress > 0) {
                seekBar.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        seekTo(lastProgress);
                        lastProgress = -1;
                    }
                }, 500L);
            }
        }

    }


    @Override
    public final void onNetStatus(Bundle bundle) {
        // Only logs the buffer size; network status does not affect playback here.
        int bufferSize = bundle.getInt("CACHE_SIZE");
        SxbLog.info("buffersize", "bufferSize -= " + bufferSize);

    }


    /**
     * Requires loadVideoUrls to have run, since it reads recordUrls without a check.
     */
    public final String getCurrentUrl() {
        return recordUrls.get(currentIndex).getUrl();
    }

    /**
     * Replaces the URL of the part at currentIndex in place, and does nothing before a list is
     * loaded. A later playCurrentPart for that part uses the new URL.
     */
    public final void setCurrentUrl(String newPartUrl) {
        if (recordUrls != null) {
            LiveReviewStatusResp.RecordUrl currentUrl = recordUrls.get(currentIndex);
            currentUrl.setUrl(newPartUrl);
            recordUrls.set(currentIndex, currentUrl);
        }
    }

}
