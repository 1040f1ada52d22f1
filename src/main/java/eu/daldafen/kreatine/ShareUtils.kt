/*
 * Builds intents that hand text, a URL or a file to other apps through the system chooser. The URL
 * and file builders wrap a send intent in a chooser and add a view intent as an extra initial
 * choice, so the user can share the target or open it; getMimeType supplies a file's type from its
 * extension when the caller passes none.
 */
package eu.daldafen.kreatine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.app.ShareCompat

fun shareTextIntent(text: String): Intent {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }

    return Intent.createChooser(intent, null)
}

fun shareAndViewUrlIntent(url: String): Intent {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
    }
    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    return Intent.createChooser(shareIntent, null).apply {
        // EXTRA_INITIAL_INTENTS puts the view intent ahead of the chooser's send targets.
        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(viewIntent))
    }
}

fun shareAndViewFileIntent(activity: Activity, fileUri: Uri, mimeType: String? = null): Intent {
    // An explicit mimeType wins; otherwise the type comes from the URI's extension and may be
    // null.
    val type = mimeType ?: getMimeType(fileUri.toString())
    val viewIntent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(fileUri, type)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val shareIntent = ShareCompat.IntentBuilder.from(activity)
        .addStream(fileUri)
        .setType(type)
        .intent
        .apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    return Intent.createChooser(shareIntent, null).apply {
        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(viewIntent))
    }
}

fun getMimeType(url: String): String? {
    val extension = MimeTypeMap.getFileExtensionFromUrl(url)

    return extension?.let {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
    }
}
