/*
 * Shows the stored programs for editing. Picking one hands it to the program edit window and
 * remembers it. When resetScroll is later called, that program is saved and the list is rebuilt
 * from the store. The options menu and its delete confirmation are handled by separate listener
 * objects, which reach this window's state through the static accessors at the end.
 */
package com.drametor.gym;

import java.util.Vector;

import unnamed.ComponentListener;
import unnamed.Flags;
import unnamed.GroupTree;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.MenuItem;
import unnamed.SelectorList;
import unnamed.SlidingPopup;
import unnamed.TitleBar;
import unnamed.UiPainter;
import unnamed.WorkoutStore;
import unnamed.Widget;
import unnamed.Window;

public final class ProgramSelectWindow extends Window implements
	ComponentListener
{
	private Vector programs;
	private SelectorList programList;
	/**
	 * Program currently handed to the edit window; resetScroll saves and clears it.
	 */
	private GroupTree selectedProgram;
	private final ComponentListener deleteListener = new DeleteConfirmListener(this);
	private final ComponentListener menuListener = new ProgramMenuListener(this);

	public ProgramSelectWindow()
	{
		addContent(new TitleBar(LanguageManager.translate("Select Program")));
		programList = new SelectorList(UiPainter.fontMedium);
		loadPrograms();
		add(programList);

		programList.setListener(this);
	}

	public final void resetScroll()
	{
		// Saving happens before loadPrograms so that the list is reread after the edited program
		// has been stored.
		if (selectedProgram != null)
		{
			WorkoutStore.getInstance().saveProgram(selectedProgram);
			selectedProgram = null;
		}
		loadPrograms();
	}

	private void loadPrograms()
	{
		try
		{
			programs = WorkoutStore.getInstance()
				.getPrograms();
			MenuItem[] items = new MenuItem[programs
				.size()];
			for (int i = 0; i < programs.size(); i++)
			{
				GroupTree program = (GroupTree) programs.elementAt(i);
				items[i] = new MenuItem(
					program.getName(), ImageResources
						.getCachedImage(1003));
			}
			// programs and the list items are rebuilt together, so a row index always matches the
			// same vector position.
			programList.setItems(items);
		}
		catch (Exception e)
		{
			GymLog.displayError("Error loading programs", e);
		}
	}

	protected final void onBack()
	{
		GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.DISABLED);
	}
	public final void handleEvent(Widget source, Object eventData)
	{
		if (eventData != null)
		{
			int programIndex = ((Integer) eventData).intValue();
			try
			{
				GroupTree program = (GroupTree) programs
					.elementAt(programIndex);
				ProgramEditWindow programEdit = (ProgramEditWindow) GymLog
					.getWindow(GymLog.CREATE_PROG_WINDOW);
				programEdit.setProgram(program);
				selectedProgram = program;
				GymLog.transistToWindow(programEdit, Flags.ENABLED);
			}
			catch (Exception e)
			{
				GymLog.displayError("Error selecting program", e);
			}
		}
	}

	public final void onMenu()
	{
		menuItems = new Vector();
		menuItems.addElement(LanguageManager.translate("Create new"));
		// Delete selected is offered only when at least one program exists.
		if (programs.size() > 0)
		{
			menuItems.addElement(LanguageManager.translate("Delete selected"));
		}
		SlidingPopup m = MainCanvas.getInstance().showList(menuItems);
		m.setListener(menuListener);
	}
	public final boolean hasMenu()
	{
		return true;
	}

	/**
	 * These static accessors let the helper listeners read and reload this window's state.
	 */
	static Vector getPrograms(ProgramSelectWindow window)
	{
		return window.programs;
	}

	static SelectorList getProgramList(ProgramSelectWindow window)
	{
		return window.programList;
	}

	static ComponentListener getDeleteListener(ProgramSelectWindow window)
	{
		return window.deleteListener;
	}

	static void reloadPrograms(ProgramSelectWindow window)
	{
		window.loadPrograms();
	}
}
