/*
 * Home screen with an image slider built from the slider string array, plus district and taluka
 * fields. Tapping the maps button opens MapData with both values as the extras district and
 * taluka, but only when neither field is empty.
 */
package com.calvilor.gujaratvillagemaps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ImageSliderAdapter(this, new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.slider)))));

        final EditText district = findViewById(R.id.district);
        final EditText taluka = findViewById(R.id.taluka);

        findViewById(R.id.maps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String d = district.getText().toString();
                String t = taluka.getText().toString();

                // Fields are checked in order, so only the first empty one gets an error and no
                // activity starts; text made only of spaces counts as filled.
                if (d.equals("")) {
                    district.setError("Enter a district");
                } else if (t.equals("")) {
                    taluka.setError("Enter a taluka");
                } else {
                    startActivity(new Intent(getApplicationContext(), MapData.class).putExtra("district", d).putExtra("taluka", t));
                }
            }
        });
    }
}
