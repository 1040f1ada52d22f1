// Stand-in for the accessors that the kotlin-android-extensions plugin generated for
// R.layout.fragment_listaimpianti (Fragment receiver); the plugin is not used any more.
package kotlinx.android.synthetic.main.fragment_listaimpianti

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralnoto.femax.R

val Fragment.recyclerview_listaimpianti: RecyclerView
    get() = requireView().findViewById(R.id.recyclerview_listaimpianti)
