/*
 * Lists the stored programs once, when the window is constructed. On selection it passes the
 * chosen program to the training window and switches to it. Any error while building the list or
 * handling a pick is reported through GymLog.displayError.
 */
package com.drametor.gym;

import java.util.Vector;

import unnamed.ComponentListener;
import unnamed.Flags;
import unnamed.LanguageManager;
import unnamed.MenuItem;
import unnamed.SelectorList;
import unnamed.TitleBar;
import unnamed.TreeNode;
import unnamed.UiPainter;
import unnamed.WorkoutStore;
import unnamed.Widget;
import unnamed.Window;
import unnamed.GroupTree;

public final class ProgramPickWindow extends Window implements
	ComponentListener
{
	private Vector programs;

	public ProgramPickWindow()
	{
		addContent(new TitleBar(LanguageManager.translate("Select program")));
		try
		{
			// The row index reported by the SelectorList is used directly as an index into this
			// vector, so both must keep the same order.
			programs = WorkoutStore.getInstance().getPrograms();
			MenuItem[] items = new MenuItem[programs.size()];
			for (int i = 0; i < programs.size(); i++)
			{
				TreeNode program = (TreeNode) programs.elementAt(i);
				items[i] = new MenuItem(
					program.getName(), ImageResources
						.getCachedImage(1007));
			}
			SelectorList programList = new SelectorList(items, UiPainter.fontMedium);
			programList.setListener(this);
			add(programList);
		}
		catch (Exception e)
		{
			GymLog.displayError("Error initializing programwindow", e);
		}
	}

	public final void handleEvent(Widget source, Object eventData)
	{
		try
		{
			// eventData carries the selected row index as an Integer; a failed cast or an
			// out-of-range index lands in the catch.
			GroupTree program = (GroupTree) programs.elementAt(((Integer) eventData)
				.intValue());
			TrainingWindow trainingWindow = (TrainingWindow) GymLog
				.getWindow(GymLog.TRAINING_WINDOW);
			trainingWindow.setProgram(program);
			GymLog.transistToWindow(trainingWindow, Flags.ENABLED);
		}
		catch (Exception e)
		{
			GymLog.displayError("Error getting program", e);
		}
	}

	protected final void onBack()
	{
		GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.DISABLED);
	}
}
