/*
 * Runs a shell command line and returns what it printed to standard output, one entry per line. It
 * starts /bin/sh -c with the script, waits for the process to finish, and then reads its output.
 * Every failure is caught and logged, so the caller always gets a list, possibly empty, instead of
 * an exception.
 */
package com.altetor.wwyt.streampusher;

import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShellScriptExecutor {
    private static final Logger logger = LoggerFactory.getLogger(ShellScriptExecutor.class);

    public static List<String> executeShell(String shellScript,String dir) {
        List<String> processList = new ArrayList<String>();
        BufferedReader bufferedReader = null;
        try {
            logger.info("======执行Shell:" + shellScript + "=======");
            Process pid = null;
            // Running the command through sh -c lets the script use shell syntax such as the pipes
            // in the ffmpeg process scan.
            String[] cmd = {"/bin/sh", "-c", shellScript};

            // A null or empty dir runs the command in the JVM's current working directory.
            if(!Strings.isNullOrEmpty(dir)){
                pid = Runtime.getRuntime().exec(cmd,null, new File(dir));
            }else{
                pid = Runtime.getRuntime().exec(cmd);
            }
            if (pid != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(pid.getInputStream()), 1024);
                // Output is read only after the process has exited. Standard error is never read,
                // so only standard output lines are returned.
                pid.waitFor();
            }
            String line = null;
            while (bufferedReader != null && (line = bufferedReader.readLine()) != null) {
                logger.info(line);
                processList.add(line);
            }
        } catch (Exception ioe) {
            // Any exception, including an interruption of waitFor, ends the run here. The lines
            // collected so far are still returned.
            logger.error("执行Shell命令时发生异常：\r\n" + ioe.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        for (String line : processList) {
            logger.info(line);
        }

        // The result is never null; it is empty when the command failed or printed nothing.
        return processList;
    }
}
