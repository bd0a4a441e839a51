/*
 * Sends user data and event data as HTTP POST requests through the inherited makeHttpPostRequest,
 * always off the calling thread on AsyncTasks. sendUserData starts its task and returns at once,
 * dropping the server reply. sendEventData starts its task and then blocks until the reply
 * arrives, returning it. Each task expects a URL string followed by an AppiaHttpApiParameters
 * object.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import android.os.AsyncTask;

import com.welsavel.dtpaysdk.appia.sdk.AppiaLogger;

/**
 * This class provides an implementation of UserTrackingProvider
 */
public class UserTrackingProviderImpl extends HttpCommBase implements UserTrackingProvider {
    private final static String TAG = "appia.clientapi";
    private static boolean appOpenPosted = false;

    private class UserTrackingTask extends AsyncTask<Object, Integer, String> {
        @Override
        protected String doInBackground(Object... args) {
            String result = "";
            // Both arguments must have the expected types, or no request is sent and the empty
            // string is returned; fewer than two arguments would throw
            // ArrayIndexOutOfBoundsException.
            if (args[0] instanceof String &&
                    args[1] instanceof AppiaHttpApiParameters) {
                String request = (String) args[0];
                AppiaHttpApiParameters parameters = (AppiaHttpApiParameters) args[1];

                result = makeHttpPostRequest(request, parameters);
            } else {
                AppiaLogger.d(TAG, "Invalid parameters for UserTrackingTask: " + args[0] +
                        "," + args[1]);
            }
            return result;
        }

    }

    private class SendUserDataTask extends AsyncTask<Object, Integer, String> {
        @Override
        protected String doInBackground(Object... args) {
            String result = "";

            AppiaLogger.i(TAG, "SendUserDataTask start");

            // Same type check as the other tasks: a wrong type only logs and yields the empty
            // string.
            if (args[0] instanceof String &&
                    args[1] instanceof AppiaHttpApiParameters) {
                String request = (String) args[0];
                AppiaHttpApiParameters parameters = (AppiaHttpApiParameters) args[1];

                result =  makeHttpPostRequest(request, parameters);
                AppiaLogger.i(TAG, "SendUserDataTask successfuly: " + args[0] + "," +
                        args[1] + " return: "+ result);
            } else {
                AppiaLogger.d(TAG, "Invalid parameters for SendUserDataTask: " + args[0] +
                        "," + args[1]);
            }
            return result;
        }

    }

    @Override
    public void sendUserData(String userDataUrl, AppiaHttpApiParameters parameters) {
        // The task runs in the background and this method returns immediately, so callers never
        // see the POST result or any failure.
        new SendUserDataTask().execute(userDataUrl, parameters);
    }

    private class SendEventDataTask extends AsyncTask<Object, Integer, String> {
        @Override
        protected String doInBackground(Object... args) {
            String result = "";

            AppiaLogger.i(TAG, "SendEventDataTask start");

            if (args[0] instanceof String &&
                    args[1] instanceof AppiaHttpApiParameters) {
                String request = (String) args[0];
                AppiaHttpApiParameters parameters = (AppiaHttpApiParameters) args[1];

                result = makeHttpPostRequest(request, parameters);
                AppiaLogger.i(TAG, "SendEventDataTask successfuly: " + args[0] + "," +
                        args[1] + " return: "+ result);
            } else {
                AppiaLogger.w(TAG, "Invalid parameters for SendEventDataTask: " + args[0] +
                        "," + args[1]);
            }
            return result;
        }

    }

    @Override
    public String sendEventData(String request, AppiaHttpApiParameters parameters) {
        SendEventDataTask task = new SendEventDataTask();
        // The pool executor lets the task run while a caller inside another AsyncTask waits.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request, parameters);

        // Stays empty when the task was given bad arguments or when waiting on it fails.
        String result = "";
        try {
            // get() blocks the calling thread until doInBackground returns; interruption or an
            // exception in the task is caught below, and the empty string is returned.
            result = task.get();
        } catch (Exception e) {
            AppiaLogger.e(TAG,"Connection to "+request+" failed with error: "+e);
        }
        return result;
    }
}
