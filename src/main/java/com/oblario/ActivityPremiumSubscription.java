package com.oblario;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityPremiumSubscription extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_homepage);
    }
}
