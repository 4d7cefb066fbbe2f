/*
 * Test helper for logging in without the UI and for following activity starts. login starts
 * StandIn, posts the account with a fixed password to the login endpoint, parses the reply's data
 * member as LoginResp and stores it in GlobalCache. follow turns the last started intent into a
 * built activity.
 */
package com.hs.cloudscancode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.minonor.dto.response.LoginResp;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import standin.StandIn;

/** Test helper: logs a seeded account in through the stand-in's /emp/login, kept as LoginActivity keeps it. */
public final class Session {
    private Session() {
    }

    public static LoginResp login(String accountId) {
        StandIn.start();
        Request request = new Request.Builder().url("http://api.example:9999/emp/login")
                .post(new FormBody.Builder().add("accountId", accountId).add("password", "123456").build()).build();
        // Blocking call on the test thread, with try-with-resources closing the response; any IO
        // or parse failure is rethrown unchecked, so the test fails at this call.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            LoginResp user = new Gson().fromJson(body.get("data"), LoginResp.class);
            GlobalCache.getInst().login(user);
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the activity that `from` started last, from its intent, checked to be of that type. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // next is tested for null first, so a missing start gives a message that prints null
        // instead of throwing.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " started, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
