/*
 * Starts a small Swing demo on the event dispatch thread. It first wraps the application context's
 * action and resource managers in tracing versions and installs mouse tracing and a trace
 * dashboard. Then it shows a frame holding a list builder view and two buttons. Each button opens
 * a selection dialog built through a fluent builder and prints either Cancelled or the picked
 * value to standard output. The wrapping happens before any component is built, so every later
 * call to the context's getters returns the wrappers.
 */
package com.jgoodies.sandbox.example;

import com.jgoodies.application.ApplicationContext;
import com.jgoodies.application.Application;
import com.jgoodies.sandbox.basics.choice.ListReturnValue;
import com.jgoodies.sandbox.basics.choice.MultipleSelectionPaneBuilder;
import com.jgoodies.sandbox.basics.choice.SingleSelectionPaneBuilder;
import com.jgoodies.sandbox.basics.choice.list_builder.DefaultListListBuilderModel;
import com.jgoodies.sandbox.basics.choice.list_builder.DefaultListListBuilderView;
import com.jgoodies.sandbox.tracing.DefaultTracer;
import com.jgoodies.sandbox.tracing.MouseTraceGlassPane;
import com.jgoodies.sandbox.tracing.TraceDashboard;
import com.jgoodies.sandbox.tracing.TracingActionManager;
import com.jgoodies.sandbox.tracing.TracingResourceManager;
import com.jgoodies.jsdl.basics.ReturnValue;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The one short example: a traced frame with a list builder and two buttons
 * that open the single and multiple choice dialogs.
 */
public final class SandboxExample {

    private SandboxExample() {
    }

    public static void main(String[] args) {
        // Swing components should be created and shown on the event dispatch thread, so all setup
        // in start is queued there rather than run on the main thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                start();
            }
        });
    }

    private static void start() {
        DefaultTracer tracer = DefaultTracer.getInstance();
        ApplicationContext context = Application.getInstance().getContext();
        // Each wrapper is constructed with the current manager before the context's setter
        // replaces it, so the get must come before the set on each of these lines.
        context.setActionManager(new TracingActionManager(context.getActionManager(), tracer));
        context.setResourceManager(new TracingResourceManager(context.getResourceManager(), tracer));
        DefaultTracer.installMouseTracing();
        TraceDashboard.install();

        DefaultListListBuilderModel<String> model = new DefaultListListBuilderModel<>();
        // Gives the model its four colour options before the view is built on it.
        model.setOptionsItems("Red", "Green", "Blue", "Yellow");
        DefaultListListBuilderView<String> view = new DefaultListListBuilderView<>(model);
        view.setAddAllRemoveAllVisible(true);
        view.setMoveUpMoveDownVisible(true);

        JButton single = new JButton("Single choice...");
        single.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ReturnValue<String> choice = SingleSelectionPaneBuilder.<String>create()
                        .mainInstructionText("Pick a colour")
                        .options("Red", "Green", "Blue")
                        .withNullOption()
                        .show();
                // isCancelled is checked first; the chosen value is printed only when the dialog
                // was not cancelled.
                System.out.println(choice.isCancelled() ? "Cancelled" : "Picked: " + choice.getValue());
            }
        });
        JButton multiple = new JButton("Multiple choice...");
        multiple.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ListReturnValue<String> choice = MultipleSelectionPaneBuilder.<String>create()
                        .mainInstructionText("Pick colours")
                        .items("Red", "Green", "Blue")
                        .show();
                System.out.println(choice.isCancelled() ? "Cancelled" : "Picked: " + choice.getSelectedItems());
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(single);
        buttons.add(multiple);

        JFrame frame = new JFrame("Sandbox Example");
        frame.setName("example");
        frame.setGlassPane(new MouseTraceGlassPane(tracer));
        // Closing this frame ends the whole JVM, not just the window.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(view.buildPanel(), BorderLayout.CENTER);
        frame.add(buttons, BorderLayout.SOUTH);
        // pack sizes the frame to its contents before setLocationRelativeTo(null) centres it on
        // screen; centring first would position the still unsized frame.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

}
