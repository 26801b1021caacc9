package app.board.core.ui.helpers

import android.content.Context
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import tallatec.viejo.lesbiano.botonera.meme.MainActivity

/**
 * Binds each action to its button on the main screen: its icon, its label as the content
 * description and a click that runs its callback. An action on the selected sound asks for one
 * to be chosen first.
 */
class ActionMenu(activity: MainActivity, actions: List<Action>) {

	class Action(val label: String, val icon: Int, val viewId: Int, val needsSound: Boolean, val callback: () -> Unit)

	init {
		for (action in actions) {
			// The cast throws if viewId is not a FloatingActionButton in the activity's layout.
			val button = activity.findViewById<View>(action.viewId) as FloatingActionButton
			button.setImageResource(action.icon)
			button.contentDescription = action.label
			button.setOnClickListener {
				// selectedSound is read at click time, so a sound chosen after binding counts.
				if (action.needsSound && activity.selectedSound.isEmpty()) {
					activity.getAlertManager().showErrorMessage("Choose a sound from its menu first")
				} else {
					action.callback()
				}
			}
		}
	}

	companion object {
		@JvmStatic
		fun dpToPx(dp: Int, context: Context): Int = Math.round(dp * context.resources.displayMetrics.density)
	}
}
