package page

import androidx.fragment.app.Fragment

/**
 * A page that takes the activity results its host forwards (MainActivity hands them to its first
 * page when it is one of these).
 */
open class ResultAwareFragment : Fragment()
