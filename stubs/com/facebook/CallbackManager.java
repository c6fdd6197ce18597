// Stand-in for the Facebook SDK's callback manager: it hands the result of the login or share
// screen to the callback registered for that request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ObjIntConsumer;
import java.util.function.Supplier;

public class CallbackManager {
    /** The extra that carries an error message in a login or share screen's result. */
    public static final String ERROR_MESSAGE = "com.facebook.ERROR_MESSAGE";

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, ObjIntConsumer<Intent>> handlers = new HashMap<>();

    public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback, Supplier<RESULT> result) {
        handlers.put(requestCode, (data, resultCode) -> {
            if (data != null && data.hasExtra(ERROR_MESSAGE)) {
                callback.onError(new FacebookException(data.getStringExtra(ERROR_MESSAGE)));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(result.get());
            } else {
                callback.onCancel();
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ObjIntConsumer<Intent> handler = handlers.get(requestCode);
        if (handler != null) {
            handler.accept(data, resultCode);
        }
        return handler != null;
    }
}
