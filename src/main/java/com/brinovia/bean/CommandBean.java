package com.brinovia.bean;

import java.util.ArrayList;
import java.util.List;

/** The AT commands of a batch run, sent in the order they were added. */
public class CommandBean {
    private final List<String> command = new ArrayList<>();

    public List<String> getCommand() { return command; }

    /** Appends one command. */
    public void setCommand(String command) { this.command.add(command); }
}
