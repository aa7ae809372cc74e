// Stands in for Material's BottomSheetDialogFragment under the name the invalid-link sheet used.
package sheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheet : BottomSheetDialogFragment()
