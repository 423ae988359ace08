// Stand-in for the outside file chooser dialog (a Dialog): opens in the folder the
// last one showed, lists a folder's files whose names match the filter regex, enters folders,
// picks a file; when asked, also creates a new file by name and asks for confirmation with FileChooserLabels'
// texts; then tells its listeners. Only the members Main.showLoadDialog and showSaveDialog call,
// written from those calls.
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileChooserDialog extends Dialog {

	/** The folder the last chooser showed; a new chooser opens there. */
	private static String lastFolder = Environment.getExternalStorageDirectory().getPath();

	private String filter;
	private boolean canCreate = false;
	private boolean onlySelectable = false;
	private boolean confirmSelect = false;
	private boolean confirmCreate = false;
	private FileChooserLabels labels = new FileChooserLabels();
	private final List<FileSelectListener> listeners = new ArrayList<FileSelectListener>();

	private File folder;
	private final List<File> entries = new ArrayList<File>();
	private final ArrayAdapter<String> names;
	private final TextView folderView;
	private final Button addButton;

	public FileChooserDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		folderView = new TextView(context);
		layout.addView(folderView);
		ListView list = new ListView(context);
		names = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		list.setAdapter(names);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pick(entries.get(position));
			}
		});
		layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		addButton = new Button(context);
		addButton.setText("+");
		addButton.setVisibility(View.GONE);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				askName();
			}
		});
		layout.addView(addButton);
		setContentView(layout);
		loadFolder(lastFolder);
	}

	/** Sets the regular expression the file names must match. */
	public void setFilter(String filter) {
		this.filter = filter;
		loadFolder(folder.getPath());
	}

	/** Whether new files can be created. */
	public void setCanCreateFiles(boolean canCreate) {
		this.canCreate = canCreate;
		addButton.setVisibility(canCreate ? View.VISIBLE : View.GONE);
	}

	/** Whether files that do not match the filter are left out of the list (else shown, not pickable). */
	public void setShowOnlySelectable(boolean onlySelectable) {
		this.onlySelectable = onlySelectable;
		loadFolder(folder.getPath());
	}

	/** Whether picking a file, and creating one, ask for confirmation first. */
	public void setConfirmation(boolean onSelect, boolean onCreate) {
		this.confirmSelect = onSelect;
		this.confirmCreate = onCreate;
	}

	/** Shows the given folder. */
	public void loadFolder(String path) {
		folder = new File(path);
		lastFolder = path;
		entries.clear();
		names.clear();
		if (folder.getParentFile() != null) {
			entries.add(folder.getParentFile());
			names.add("..");
		}
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				if (file.isDirectory()) {
					entries.add(file);
					names.add(file.getName() + "/");
				}
			}
			for (File file : files) {
				if (!file.isDirectory() && (!onlySelectable || matches(file))) {
					entries.add(file);
					names.add(file.getName());
				}
			}
		}
		names.notifyDataSetChanged();
		folderView.setText(folder.getPath());
	}

	public void addListener(FileSelectListener listener) {
		listeners.add(listener);
	}

	/** Sets the texts of the buttons and confirmations. */
	public void setLabels(FileChooserLabels labels) {
		this.labels = labels;
		if (labels.addButtonLabel != null) {
			addButton.setText(labels.addButtonLabel);
		}
	}

	private boolean matches(File file) {
		return filter == null || file.getName().matches(filter);
	}

	private void pick(final File file) {
		if (file.isDirectory()) {
			loadFolder(file.getPath());
			return;
		}
		if (!matches(file)) {
			return;
		}
		if (confirmSelect) {
			confirm(labels.confirmSelectMessage, file.getName(), new Runnable() {
				@Override
				public void run() {
					for (FileSelectListener listener : new ArrayList<FileSelectListener>(listeners)) {
						listener.onFileChosen(FileChooserDialog.this, file);
					}
				}
			});
		} else {
			for (FileSelectListener listener : new ArrayList<FileSelectListener>(listeners)) {
				listener.onFileChosen(this, file);
			}
		}
	}

	private void askName() {
		if (!canCreate) {
			return;
		}
		final EditText nameView = new EditText(getContext());
		new AlertDialog.Builder(getContext())
				.setTitle(labels.createTitle)
				.setMessage(labels.createMessage)
				.setView(nameView)
				.setPositiveButton(text(labels.createAcceptLabel, android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String name = nameView.getText().toString().trim();
						if (name.isEmpty()) {
							return;
						}
						Runnable create = new Runnable() {
							@Override
							public void run() {
								for (FileSelectListener listener : new ArrayList<FileSelectListener>(listeners)) {
									listener.onFileNamed(FileChooserDialog.this, folder, name);
								}
							}
						};
						if (confirmCreate) {
							confirm(labels.confirmCreateMessage, name, create);
						} else {
							create.run();
						}
					}
				})
				.setNegativeButton(text(labels.createCancelLabel, android.R.string.cancel), null)
				.show();
	}

	private void confirm(String message, String name, final Runnable onYes) {
		new AlertDialog.Builder(getContext())
				.setTitle(name)
				.setMessage(message)
				.setPositiveButton(text(labels.confirmYesLabel, android.R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onYes.run();
					}
				})
				.setNegativeButton(text(labels.confirmNoLabel, android.R.string.no), null)
				.show();
	}

	private String text(String label, int fallback) {
		return label != null ? label : getContext().getString(fallback);
	}
}
