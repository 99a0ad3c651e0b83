// Stand-in for the Play services instance id: makes a random id and, per sender and scope, a
// random token once per install and keeps both in private preferences, so later calls give the
// same token; no token server is asked. Not the real SDK.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

public class InstanceID {
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences("InstanceID", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new InstanceID(app);
    }

    /**
     * extras is ignored and no IOException is ever thrown in this stub, unlike Play services,
     * where getToken sends the request to the token server and throws IOException when that fails.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (LOCK) {
            String key = "token|" + authorizedEntity + "|" + scope;
            String token = prefs.getString(key, null);
            if (token == null) {
                token = getId() + ":" + random(48);
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }

    private String getId() {
        String id = prefs.getString("id", null);
        if (id == null) {
            id = random(8);
            prefs.edit().putString("id", id).commit();
        }
        return id;
    }

    private static String random(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
