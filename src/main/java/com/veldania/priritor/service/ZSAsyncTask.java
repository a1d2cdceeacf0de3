package com.veldania.priritor.service;

import android.os.AsyncTask;

/**
 * The app's background task: work off the main thread, result back on it (Android's AsyncTask
 * under the app's name).
 */
public abstract class ZSAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
