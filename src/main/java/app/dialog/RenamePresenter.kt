package app.dialog

import androidx.lifecycle.MutableLiveData
import app.click.ItemClickHandler

/** The rename dialog's presenter: the renamed item goes to onResult, a failure's code to errorMessage. */
class RenamePresenter {
    @JvmField var onResult: ItemClickHandler? = null
    /**
     * A null value means no error to show.
     */
    @JvmField val errorMessage = MutableLiveData<String?>()
}
