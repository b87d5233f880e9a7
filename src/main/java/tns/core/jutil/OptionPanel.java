/*
 * Shows the wizard page that picks one management operation and keeps it in the config key
 * "option". buildUI lays out a description label above one radio button per OPTIONS entry, syncUI
 * selects the button that matches the stored option, and syncData writes the selected one back
 * together with "hasChanged".
 */
package tns.core.jutil;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.jutil.awt.wrapper.ComponentFactory;
import tns.core.kamora.ui.WizardPanel;
import tns.core.kamora.util.StringUtils;

/**
 * The installer wizard's first page: the management option. It stores "option" (install,
 * backup, restore, license or newconfig) and "hasChanged" (whether the option differs from
 * the one chosen before) in the wizard's config for IPPanel and FTPPanel.
 */
class OptionPanel extends WizardPanel
{
	static final String[] OPTIONS = {"install", "backup", "restore", "license", "newconfig"};
	/**
	 * Must keep the same length and order as OPTIONS, since buildUI pairs the two arrays by index.
	 */
	static final String[] LABELS = {"Install IDU Software", "Backup IDU Configuration",
		"Restore IDU Configuration from Backup", "Enable Licensed Features", "Install New Configuration File"};

	JRadioButton[] _buttons = new JRadioButton[OPTIONS.length];

	protected Component buildUI()
	{
		setTitle("Software Management Options");

		JPanel mp = new JPanel();
		// One row for the description plus one per option, so five options give rows=6; each cell
		// is named after its option so that mp.add can find it.
		String lay = "<table rows=" + (OPTIONS.length + 1) + " cols=1 vgap=5 horz=fit vert=fit>" +
			"<tr><td component=desc horz=left vert=top>";
		for (int i = 0; i < OPTIONS.length; i++)
			lay += "<tr><td component=" + OPTIONS[i] + " horz=left vert=top>";
		mp.setLayout(new HtmlLayout(lay));

		JLabel jl = ComponentFactory.createMultiLabel("Options",
			StringUtils.justify("Choose the operation to perform on the IDU ", 45),
			"Software Management Options");
		jl.setFont(new Font("Dialog", Font.BOLD, 10));
		mp.add(jl, "desc");

		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < OPTIONS.length; i++)
		{
			_buttons[i] = new JRadioButton(LABELS[i]);
			_buttons[i].setName(OPTIONS[i]);
			group.add(_buttons[i]);
			mp.add(_buttons[i], OPTIONS[i]);
		}
		_buttons[0].setSelected(true);
		return mp;
	}

	public void syncUI()
	{
		String option = config.getString("option");
		// An option that matches no entry leaves the selection as it was, which is button 0 after
		// buildUI.
		for (int i = 0; i < OPTIONS.length; i++)
			if (OPTIONS[i].equals(option))
				_buttons[i].setSelected(true);
	}

	public boolean syncData()
	{
		for (int i = 0; i < OPTIONS.length; i++)
			if (_buttons[i].isSelected())
			{
				// The comparison must run before the put below overwrites "option"; in the other
				// order hasChanged would always be false.
				config.putBoolean("hasChanged", !OPTIONS[i].equals(config.getString("option")));
				config.putString("option", OPTIONS[i]);
			}
		return true;
	}
}
