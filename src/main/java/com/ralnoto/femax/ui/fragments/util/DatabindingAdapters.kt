/*
 * Data binding adapters that set a group-status label and colour, tint or clear the tint of images
 * and backgrounds, and load avatar images. Each adapter is applied by XML attribute name.
 */
package com.ralnoto.femax.ui.fragments.util

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter
import com.ralnoto.femax.R
import com.ralnoto.femax.dependencies
import com.ralnoto.femax.model.UserGroup
import eu.daldafen.kreatine.singleColorTintList

@BindingAdapter("insertedUserGroup")
fun TextView.bindInsertedUserGroup(userGroup: UserGroup?) {
    // A null userGroup and a null or empty inserted_group both show the "no group" text in white.
    if(userGroup?.inserted_group.isNullOrEmpty()){
        text=context.getString(R.string.state_nessun_gruppo_inserito);
        setTextColor(ContextCompat.getColor(context, R.color.white));
    }else {
        text = context.getString(R.string.state_gruppo_inserito, userGroup?.inserted_group);
        setTextColor(ContextCompat.getColor(context, R.color.greenblue));
    }
}


@BindingAdapter("tintColor")
fun ImageView.bindTintColor(color: Int) {
    // A colour of 0 removes the tint instead of tinting with transparent.
    ImageViewCompat.setImageTintList(this, if(color == 0) null else color.singleColorTintList())
}

@BindingAdapter("tintBgColor")
fun View.bindBackgroundTintColor(@ColorInt color: Int) {
    ViewCompat.setBackgroundTintList(this, if(color == 0) null else color.singleColorTintList())
}

@BindingAdapter("avatarUrl")
fun ImageView.loadImage(url: String) {
    // Loads through the shared Picasso instance and shows the placeholder until the image arrives.
    dependencies.picasso.load(url).placeholder(R.drawable.avatar_placeholder).into(this)
}
