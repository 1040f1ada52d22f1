// Stand-in for the accessors that the kotlin-android-extensions plugin generated for
// R.layout.fragment_aggiungi_impianto (View receiver); the plugin is not used any more.
package kotlinx.android.synthetic.main.fragment_aggiungi_impianto.view

import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralnoto.femax.R
import com.ralnoto.femax.ui.views.PagedViewSwitcher
import com.ralnoto.femax.ui.views.RadioGroupFlexboxLayout

/**
 * Each getter calls findViewById on the receiver, which searches it and its descendants. This also
 * works on a freshly inflated root before onCreateView has returned it, when requireView() would
 * still throw; nothing is cached, and every read walks the tree again.
 */
val View.viewswitcher: PagedViewSwitcher
    get() = findViewById(R.id.viewswitcher)

val View.txt_seriale: TextInputEditText
    get() = findViewById(R.id.txt_seriale)

val View.btn_addimpianto1_next: Button
    get() = findViewById(R.id.btn_addimpianto1_next)

val View.radiogroup_utenza: RadioGroupFlexboxLayout
    get() = findViewById(R.id.radiogroup_utenza)

val View.btn_addimpianto2_next: Button
    get() = findViewById(R.id.btn_addimpianto2_next)

/**
 * txt_codice1, txt_codice2 and their layouts also exist with a Fragment receiver, and Kotlin
 * chooses between them by the receiver's type.
 */
val View.txt_codice1: TextInputEditText
    get() = findViewById(R.id.txt_codice1)

val View.txt_codice2: TextInputEditText
    get() = findViewById(R.id.txt_codice2)

val View.til_codice1: TextInputLayout
    get() = findViewById(R.id.til_codice1)

val View.til_codice2: TextInputLayout
    get() = findViewById(R.id.til_codice2)

val View.btn_addimpianto3_next: Button
    get() = findViewById(R.id.btn_addimpianto3_next)
