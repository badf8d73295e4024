/*
 * Lays out a list builder panel with FormBuilder as a five-column grid. The options go in column
 * 1, the buttons are stacked and centred in column 3, and the built list goes in column 5. Row 1
 * holds the labels, row 3 holds each list with its optional filter above it, and row 5 holds
 * optional summaries. The fluent setters store components and reject null. build reads only the
 * stored fields, so every setter call has to come before build.
 */
package com.jgoodies.sandbox.basics.choice.list_builder;

import com.jgoodies.common.base.Preconditions;
import com.jgoodies.jsdl.common.builder.FocusTraversalType;
import com.jgoodies.jsdl.common.builder.FormBuilder;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Builds list builder panels with options and built list views,
 * optional filters and summaries, and a stack of buttons in between.
 */
public final class ListBuilderPanelBuilder
{
    /**
     * Gap between a filter and its list; it becomes "0" when there is no filter.
     */
    private static final String FILTER_GAP_ROW    = "1dlu";
    /**
     * Gap above the summary row; it becomes "0" when neither side has a summary.
     */
    private static final String SUMMARY_GAP_ROW   = "$rg";

    /**
     * Fills the cell and grows, with a minimum of 100dlu or the preferred size, whichever is
     * larger. The row spec works the same way with 120dlu.
     */
    private static final String LIST_VIEW_COLUMN = "fill:[100dlu, default]:grow";
    private static final String LIST_VIEW_ROW    = "fill:[120dlu, default]:grow";

    // Instance Fields *******************************************************

    private JComponent               optionsLabel;
    private JComponent               optionsFilterView;
    private JComponent               optionsView;
    private JComponent               optionsSummaryView;

    /**
     * Stacked vertically in the middle column, between the two list views.
     */
    private JButton[]                buttons;

    private JComponent               builtListLabel;
    private JComponent               builtListFilterView;
    private JComponent               builtListView;
    private JComponent               builtListSummaryView;

    /**
     * These start as the defaults and can be replaced through listViewColumn and listViewRow; the
     * same column spec is used for both list columns.
     */
    private String                  listViewColumn = LIST_VIEW_COLUMN;
    private String                     listViewRow = LIST_VIEW_ROW;

    /**
     * The constructor is private, so instances are made only through create().
     */
    private ListBuilderPanelBuilder()
    {
    }

    /**
     * Creates and returns a new ListBuilderPanelBuilder.
     * 
     * @return a new ListBuilderPanelBuilder
     */
    public static ListBuilderPanelBuilder create()
    {
        return new ListBuilderPanelBuilder();
    }


    // ListBuilderPanel Properties ******************************************************************

    public ListBuilderPanelBuilder optionsLabel(JComponent optionsLabel)
    {
        this.optionsLabel = Preconditions.checkNotNull(optionsLabel, "The %1$s must not be null.", "options label");
        return this;
    }

    public ListBuilderPanelBuilder optionsFilterView(JComponent optionsFilterView)
    {
        this.optionsFilterView = Preconditions.checkNotNull(optionsFilterView, "The %1$s must not be null.", "options filter view");
        return this;
    }

    public ListBuilderPanelBuilder optionsView(JComponent optionsView)
    {
        this.optionsView = Preconditions.checkNotNull(optionsView, "The %1$s must not be null.", "options view");
        return this;
    }

    public ListBuilderPanelBuilder optionsSummaryView(JComponent optionsDetailsView)
    {
        this.optionsSummaryView = Preconditions.checkNotNull(optionsDetailsView, "The %1$s must not be null.", "options details view");
        return this;
    }

    public ListBuilderPanelBuilder builtListLabel(JComponent builtListLabel)
    {
        this.builtListLabel = Preconditions.checkNotNull(builtListLabel, "The %1$s must not be null.", "built list label");
        return this;
    }

    public ListBuilderPanelBuilder builtListFilterView(JComponent builtListFilterView)
    {
        this.builtListFilterView = Preconditions.checkNotNull(builtListFilterView, "The %1$s must not be null.", "built list filter view");
        return this;
    }

    public ListBuilderPanelBuilder builtListView(JComponent builtListView)
    {
        this.builtListView = Preconditions.checkNotNull(builtListView, "The %1$s must not be null.", "built list view");
        return this;
    }

    public ListBuilderPanelBuilder builtListSummaryView(JComponent builtListDetailsView)
    {
        this.builtListSummaryView = Preconditions.checkNotNull(builtListDetailsView, "The %1$s must not be null.", "built list details view");
        return this;
    }

    public ListBuilderPanelBuilder listViewColumn(String columnSpecification)
    {
        // checkNotBlank also rejects empty and whitespace-only specs, which would make the column
        // string passed to FormBuilder invalid.
        this.listViewColumn = Preconditions.checkNotBlank(columnSpecification, "The %1$s must not be null, empty, or whitespace.", "list view column specification.");
        return this;        
    }

    public ListBuilderPanelBuilder listViewRow(String rowSpecification)
    {
        this.listViewRow = Preconditions.checkNotBlank(rowSpecification, "The %1$s must not be null, empty, or whitespace.", "list view row specification.");
        return this;        
    }


    public ListBuilderPanelBuilder buttons(JButton... buttons)
    {
        this.buttons = Preconditions.checkNotNull(buttons, "The %1$s must not be null.", "buttons");
        return this;
    }


    // Build the ListBuilder Panel UI *****************************************

    public JComponent build()
    {
        boolean hasOptionsSummary  = optionsSummaryView  != null;
        boolean hasBuiltListSummary = builtListSummaryView != null;

        String summaryGapRow = !hasOptionsSummary && !hasBuiltListSummary ? "0" : SUMMARY_GAP_ROW;

        // With the defaults, the columns become "fill:[100dlu, default]:grow, $rgap, $button,
        // $rgap, fill:[100dlu, default]:grow" and the rows become "p, $lcg, fill:[120dlu,
        // default]:grow, $rg, p". With no summaries, the fourth row is "0". columnGroup(1, 5)
        // keeps both list columns the same width. The stack of buttons is centred both ways within
        // the list row.
        FormBuilder builder = FormBuilder.
               create().
               columns("%1$s, $rgap, $button, $rgap, %1$s", listViewColumn).
               rows("p, $lcg, %1$s, %2$s, p", listViewRow, summaryGapRow).
               honorsVisibility(true).
               columnGroup(1, 5).
               focusTraversalType(FocusTraversalType.CONTAINER_ORDER).
               add(optionsLabel)    .xy(1, 1).
               add(buildOptionsContent())       .xy(1, 3).
               add(hasOptionsSummary, optionsSummaryView) .xy(1, 5).

               addStack(buttons)   .xy(3, 3, "center, center").

               add(builtListLabel)   .xy(5, 1).
               add(buildBuiltListContent())       .xy(5, 3).
               add(hasBuiltListSummary, builtListSummaryView) .xy(5, 5)
               ;

        // Each call builds a new panel from the stored fields.
        return builder.build();
    }


    // Helper Code for Building the Options and Built List Views *************

    private JComponent buildOptionsContent()
    {
        // Wraps the options filter and the options list in a nested panel, so that together they
        // take the single cell in column 1, row 3.
        return buildFilterWithListView(optionsFilterView, optionsView);
    }

    private JComponent buildBuiltListContent()
    {
        return buildFilterWithListView(builtListFilterView, builtListView);
    }

    /**
     * The filter is optional and is skipped when null; the list view is always added.
     */
    private static JComponent buildFilterWithListView(JComponent filterView, JComponent listView)
    {
        boolean hasFilter = filterView != null;

        String filterGapRow = hasFilter ? FILTER_GAP_ROW : "0";

        // With a filter the rows are "p, 1dlu, f:0:g", so the filter sits on top and the list
        // fills the rest. Without one they are "p, 0, f:0:g" and nothing goes in row 1. A minimum
        // of 0 on the column and the list row lets the outer spec set the size.
        FormBuilder builder = FormBuilder.
               create().
               columns("fill:0:grow").
               rows("p, %s, f:0:g", filterGapRow).
               add(hasFilter, filterView) .xy(1, 1).
               add(listView)       .xy(1, 3)
               ;

        return builder.build();
    }

}
