// Stands in for Material's BottomSheetDialogFragment under the name R8 gave it (j4.f_2).
package j4

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class f_2 : BottomSheetDialogFragment()
