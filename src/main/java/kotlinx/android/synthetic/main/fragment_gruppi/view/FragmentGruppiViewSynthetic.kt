// Stand-in for the accessors that the kotlin-android-extensions plugin generated for
// R.layout.fragment_gruppi (View receiver); the plugin is not used any more.
package kotlinx.android.synthetic.main.fragment_gruppi.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R

val View.recyclerview: RecyclerView
    get() = findViewById(R.id.recyclerview)
