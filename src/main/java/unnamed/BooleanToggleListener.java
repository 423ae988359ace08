/*
 * Click handler that flips the checked state of one BooleanValueWithView on every click by writing
 * back the negation of its current state.
 */
package unnamed;

import android.view.View;

import com.norvotro.component.valueView.BooleanValueWithView;

public final class BooleanToggleListener implements View.OnClickListener {


	final BooleanValueWithView view;

	public BooleanToggleListener(final BooleanValueWithView booleanValueWithView) {
		this.view = booleanValueWithView;
	}

	@Override
	public final void onClick(View v)
	{
		view.setChecked(!view.getChecked());
	}

}
