/* Stand-in for the Google Awareness API (not served here): answers with the weather set on Awareness. */
package com.google.android.gms.awareness;

import com.google.android.gms.awareness.snapshot.WeatherResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SnapshotClient {

    public Task<WeatherResponse> getWeather() {
        if (Awareness.weather == null) return Tasks.forException(new IllegalStateException("No weather known"));
        return Tasks.forResult(new WeatherResponse(Awareness.weather));
    }
}
