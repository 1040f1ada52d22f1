// Stand-in for the accessors that the kotlin-android-extensions plugin generated for
// R.layout.fragment_menu_contatti (View receiver); the plugin is not used any more.
package kotlinx.android.synthetic.main.fragment_menu_contatti.view

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.ralnoto.femax.R

val View.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

val View.txt_address: TextView
    get() = findViewById(R.id.txt_address)

val View.txt_phone: TextView
    get() = findViewById(R.id.txt_phone)

val View.txt_email: TextView
    get() = findViewById(R.id.txt_email)
