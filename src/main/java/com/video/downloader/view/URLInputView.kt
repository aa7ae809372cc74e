/*
 * Wraps a URL EditText with clear and paste buttons inside one layout. Every edit, including those
 * from setText or the clear button, ends in afterTextChanged. That method shows the clear button
 * only while there is text and forwards the whole string to textChangeListener. The paste button
 * only invokes pasteClickListener and puts no text into the field itself. Child views are found
 * once and then kept in childrenCache.
 */
package com.video.downloader.view

import app.click.ItemClickHandler
import callback.PendingAction

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout

import com.video.downloader.R

class URLInputView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    View.OnClickListener,
    TextWatcher {
    var textChangeListener: ItemClickHandler? = null
    var pasteClickListener: PendingAction? = null
    var childrenCache: HashMap<Int, View>? = null
    fun findCachedView(viewId: Int): View? {
        if (childrenCache == null) {
            childrenCache = HashMap()
        }
        val view = childrenCache!![viewId]
            ?: return findViewById<View>(viewId).also { childrenCache!![viewId] = it }
        return view
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) {
            return
        }
        // An empty field, for example after clearing, hides the clear button, and the listener
        // still receives an empty string.
        if(s.length>0){
            findCachedView(R.id.iv_clear)?.visibility = View.VISIBLE;
        }else{
            findCachedView(R.id.iv_clear)?.visibility = View.GONE;
        }
        if (this.textChangeListener != null)
            this.textChangeListener!!(s.toString())

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    val text: String get() {
        // Casts without a null check, so this throws if edit_url is absent from the inflated
        // layout.
        val editText: EditText = findCachedView(R.id.edit_url) as EditText;
        return editText.text.toString()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.id == R.id.iv_clear) {
            val editText: EditText? = findCachedView(R.id.edit_url) as EditText?;
            // Setting empty text runs afterTextChanged, which hides this button and reports the
            // empty string.
            editText?.setText("");
        } else if (v.id == R.id.iv_paste) {
            pasteClickListener?.invoke()
        }
    }

    init {
        View.inflate(context, R.layout.view_url_input, this)
        findCachedView(R.id.iv_clear)?.setOnClickListener(this)
        (findCachedView(R.id.edit_url) as EditText?)?.let {
            it.addTextChangedListener(this)
        }
        findCachedView(R.id.iv_paste)?.setOnClickListener(this)
    }

    public fun setOnTextChangeListener(listener: ItemClickHandler?) {
        this.textChangeListener = listener
    }

    public fun setOnPasteClickListener(callback: PendingAction?) {
        this.pasteClickListener = callback
    }

    public fun setTextColor(color: Int) {
        val editText: EditText = findCachedView(R.id.edit_url) as EditText;
        editText.setTextColor(color)
    }

    public fun setText(text: String) {
        val editText: EditText = findCachedView(R.id.edit_url) as EditText;
        editText.setText(text)
        // Places the cursor after the new text; the setText call above has already notified
        // textChangeListener.
        editText.setSelection(editText.text.length)
    }

}
