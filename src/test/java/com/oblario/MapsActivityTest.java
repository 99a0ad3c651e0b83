/*
 * Starts the map activity under Robolectric and checks the map it prepared. The test asks the
 * fragment for its map once more and captures it from the callback. It then checks the single
 * marker, its position, the camera target, and that the fragment's view is shown.
 */
package com.oblario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The map screen shows the map fragment, adds its marker and moves the camera to it. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    @Test
    public void mapReadyHasTheMarkerAndTheCameraOnIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class);
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // Lets pending work on the main looper finish before the fragment is looked up.
        ShadowLooper.idleMainLooper();

        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        // A one-element array lets the lambda store the map, because a local captured by a lambda
        // must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(googleMap -> map[0] = googleMap);
        // The map arrives through the callback, so map[0] is read only after this idle.
        ShadowLooper.idleMainLooper();

        List<MarkerOptions> markers = map[0].getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Marker in Sydney", markers.get(0).getTitle());
        assertEquals(new LatLng(-34, 151), markers.get(0).getPosition());
        assertEquals(new LatLng(-34, 151), map[0].getCameraTarget());
        assertTrue(fragment.getView().isShown());
    }
}
