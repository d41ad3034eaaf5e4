package com.zaldetra.CheckReq.CheckReqLogger.BinaryLog;

import com.zaldetra.CheckReq.TestPerform.TestActions.TestActorInterface;

import java.io.Serializable;

/**
 * One serialised entry of the binary step log: an action, its stage and its position in the log.
 */
public class ActionStep implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String SCCS_ID = "@(#) %full_filespec:  ActionStep.java#1:java:1 %";

	public static enum Stage
	{
		START, COMPLETE
	}

	/**
	 * Index of a step that has not been numbered yet.
	 */
	public static final int RAW_STEP_INDEX = -1;
	private Stage stage;
	private int stepIndex;
	private String name;
	private TestActorInterface action;

	/**
	 * Sets the index of the step.
	 * 
	 * @param the
	 *            step index.
	 */
	public void setIndex(int idx)
	{
		stepIndex = idx;
	}

	/**
	 * Returns the index of the step.
	 * 
	 * @return the step index.
	 */
	public int getIndex()
	{
		return stepIndex;
	}

	/**
	 * Creates a new instance of the ActionStep class.
	 * 
	 * @param Action
	 *            .
	 * @param Stage
	 *            .
	 */
	public ActionStep(TestActorInterface action, Stage stage)
	{
		this.action = action;
		this.stage = stage;
		stepIndex = RAW_STEP_INDEX;
		// The action must not be null, since its class gives the step name.
		name = this.action.getClass().getSimpleName();
		// Strips any package prefix, keeping only the text after the last dot.
		if (name.lastIndexOf('.') > 0)
		{
			name = name.substring(name.lastIndexOf('.') + 1);
		}

	}

	public boolean equalsByStep(ActionStep step)
	{

		// Steps match when their actions share a class and toString text. Index and stage are
		// ignored.
		return (action.getClass().equals(step.getAction().getClass()) && action.toString().equals(step.getAction().toString()));

	}

	/**
	 * Returns the Action.
	 * 
	 * @return Action.
	 */
	public TestActorInterface getAction()
	{
		return action;
	}

	/**
	 * Sets the Stage.
	 * 
	 * @param Stage
	 *            .
	 */
	public void setStage(Stage state)
	{
		stage = state;
	}

	/**
	 * Returns the Stage.
	 * 
	 * @return Stage.
	 */
	public Stage getStage()
	{
		return stage;
	}

	@Override
	public String toString()
	{
		return "step #" + stepIndex + " [" + name + "@" + stage + "]";
	}

	/**
	 * Checks the Step stage.
	 * 
	 * @param
	 * @return the status of matching between the required and actual step
	 *         stages.
	 */
	public boolean isStage(int stage)
	{
		// Compares with the enum ordinal: 0 for START, 1 for COMPLETE.
		return (this.stage.ordinal() == stage);
	}

}
