// Stand-in for the accessors that the kotlin-android-extensions plugin generated for
// R.layout.fragment_aggiungi_impianto (Fragment receiver); the plugin is not used any more.
package kotlinx.android.synthetic.main.fragment_aggiungi_impianto

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.views.PagedViewSwitcher

/**
 * Each getter searches the fragment's current view tree on every read and caches nothing;
 * requireView() makes a read throw IllegalStateException while the fragment has no view, that is
 * before onCreateView returns or after onDestroyView.
 */
val Fragment.viewswitcher: PagedViewSwitcher
    get() = requireView().findViewById(R.id.viewswitcher)

val Fragment.til_seriale: TextInputLayout
    get() = requireView().findViewById(R.id.til_seriale)

val Fragment.txt_codice1: TextInputEditText
    get() = requireView().findViewById(R.id.txt_codice1)

val Fragment.txt_codice2: TextInputEditText
    get() = requireView().findViewById(R.id.txt_codice2)

val Fragment.til_codice1: TextInputLayout
    get() = requireView().findViewById(R.id.til_codice1)

val Fragment.til_codice2: TextInputLayout
    get() = requireView().findViewById(R.id.til_codice2)

/**
 * Unlike the View-receiver getters, which search whatever view they are called on, these always
 * start from the fragment's root, so a view outside that tree is not found.
 */
val Fragment.txt_impianto_review_seriale: TextView
    get() = requireView().findViewById(R.id.txt_impianto_review_seriale)

val Fragment.txt_impianto_review_utenza: TextView
    get() = requireView().findViewById(R.id.txt_impianto_review_utenza)

val Fragment.txt_impianto_review_codice: TextView
    get() = requireView().findViewById(R.id.txt_impianto_review_codice)
