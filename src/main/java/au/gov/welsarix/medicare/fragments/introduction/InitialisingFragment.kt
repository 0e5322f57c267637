package au.gov.welsarix.medicare.fragments.introduction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import au.gov.welsarix.expressplus.medicare.R
import androidx.appcompat.app.AppCompatActivity

class InitialisingFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_initialising, container, false)
        // Without this onCreateOptionsMenu is never called, and the menu is not cleared.
        setHasOptionsMenu(true)
        return view
    }

    override fun onResume() {
        super.onResume()
        // A resumed fragment is attached, so requireActivity cannot throw here.
        val activity = requireActivity()
        // Updates the action bar of the hosting activity, if it has one
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        // Removes every item that earlier contributors added, so no menu shows on this screen.
        menu.clear()
    }
}
