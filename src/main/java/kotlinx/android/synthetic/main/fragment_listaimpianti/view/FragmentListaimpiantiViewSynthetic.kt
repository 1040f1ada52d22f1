// Stand-in for the accessors that the kotlin-android-extensions plugin generated for
// R.layout.fragment_listaimpianti (View receiver); the plugin is not used any more.
package kotlinx.android.synthetic.main.fragment_listaimpianti.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R

val View.recyclerview_listaimpianti: RecyclerView
    get() = findViewById(R.id.recyclerview_listaimpianti)

val View.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)
