/*
 * Checks the data-bound views against their view models: the radio field's labels, checked state,
 * clicks and visibility, and text bound to LiveData. Each layout is inflated through
 * DataBindingUtil, given its model with setVariable, and updated with executePendingBindings, so
 * the views change synchronously within the test. BooleanRadioViewModel is also tested alone, to
 * show that a value set from its map does not count as a change by the user.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import au.gov.welsarix.expressplus.medicare.R
import au.gov.welsarix.medicare.view.models.DhsTextSource
import au.gov.welsarix.medicare.viewmodels.BooleanRadioViewModel
import au.gov.welsarix.medicare.viewmodels.HelpViewModel
import au.gov.welsarix.medicare.widgets.LinearRadioGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    /** Inflates and binds a layout the way the screens do, through DataBindingUtil and the app's mapper. */
    private fun bind(layout: Int): ViewDataBinding = DataBindingUtil.inflate(inflater, layout, null, false)

    @Test
    fun helpTopicsSwitchShowsItsLabelsAndAClickReachesTheViewModel() {
        val help = HelpViewModel()
        val binding = bind(R.layout.view_boolean_radio_field)
        // The model must be set before executePendingBindings, or the group renders no labels.
        binding.setVariable(21, help.topicsRadioButton)
        binding.executePendingBindings()
        val group = binding.root as LinearRadioGroup
        // The group's children are read in their order, so index 0 is the first label.
        val buttons = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }

        assertEquals(listOf("Topics on this page", "All topics"), buttons.map { it.text.toString() })
        // The first option is checked at start, before any click.
        assertTrue(buttons[0].isChecked)
        buttons[1].performClick()
        assertEquals("All topics", help.topicsRadioButton.value)
        // After the click the view model switches which topic list is shown, making one visible
        // and the other gone.
        assertEquals(View.VISIBLE, help.getShowAllTopicsVisibility())
        assertEquals(View.GONE, help.getShowPageTopicsVisibility())
    }

    @Test
    fun aValueTheMapChangesIsNoChangeOfTheUsers() {
        val changes = mutableListOf<Boolean>()
        val model = BooleanRadioViewModel()
        // Only the first update registers the change listener, and that update also sets the
        // starting value.
        model.update(mutableMapOf("value" to "true", "trueLabel" to "Yes", "falseLabel" to "No")) { _, value -> changes += value }
        // This update supplies no listener and comes from the map, so the recorder must stay
        // empty.
        model.update(mutableMapOf("value" to "false", "trueLabel" to "Yes", "falseLabel" to "No"))

        // value holds the option's label, "No", not the boolean itself.
        assertEquals("No", model.value)
        assertEquals(emptyList<Boolean>(), changes)
    }

    @Test
    fun aFieldHiddenByItsModelHidesTheRadioGroup() {
        val model = BooleanRadioViewModel()
        val binding = bind(R.layout.view_boolean_radio_field)
        val group = binding.root
        binding.setVariable(21, model)
        binding.executePendingBindings()
        model.update(mutableMapOf("hidden" to true))
        // The second executePendingBindings is what carries the hidden flag to the root view.
        binding.executePendingBindings()
        assertEquals(View.GONE, group.visibility)
    }

    @Test
    fun liveTextFollowsItsLiveDataOnceALifecycleOwnerIsSet() {
        val text = MutableLiveData<CharSequence>("first")
        val binding = bind(R.layout.dhs_text_view_wrapper_live_data)
        val view = binding.root as TextView
        binding.setVariable(21, DhsTextSource.TextSourceBuilder().setLiveData(text).build())
        binding.executePendingBindings()
        text.value = "second"
        binding.executePendingBindings()
        // Without a lifecycle owner the binding does not observe the LiveData, so the view keeps
        // the first value.
        assertEquals("first", view.text.toString())

        val owner = object : LifecycleOwner {
            // LiveData notifies only active observers, so the registry is moved to STARTED.
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.STARTED }
        }
        binding.lifecycleOwner = owner
        text.value = "third"
        binding.executePendingBindings()
        assertEquals("third", view.text.toString())
    }
}
