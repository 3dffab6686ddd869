/*
 * Helpers for producing PDFs with LaTeX: escaping text for LaTeX source, finding a pdflatex
 * executable, and running it on a .tex file to get the path of the resulting PDF.
 */
package de.fentemex.dav;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LaTeXUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(LaTeXUtils.class.getName());

    /**
     * The backslash is replaced first because later replacements insert backslashes that must not
     * be escaped again; the trailing space ends the control word so following letters are not
     * taken into it. Example: "50% & $5" becomes "50\% \& \$5".
     */
    public static String escape(String str) {
        return str
                .replace("\\", "\\textbackslash ")
                .replace("_", "\\_")
                .replace("^", "\\textasciicircum ")
                .replace("~", "\\textasciitilde ")
                .replace("$", "\\$")
                .replace("%", "\\%")
                .replace("#", "\\#")
                .replace("&", "\\&")
                .replace("{", "\\{")
                .replace("}", "\\}");
    }

    /**
     * Checks each given directory for pdflatex, then pdflatex.exe, then does the same for each
     * PATH entry in order; the first regular file found wins, and null means none was found.
     */
    public static Path findLatex(Path... paths) {
        for (Path path : paths) {
            if (Files.isRegularFile(path.resolve("pdflatex"))) {
                return path.resolve("pdflatex");
            }
            if (Files.isRegularFile(path.resolve("pdflatex.exe"))) {
                return path.resolve("pdflatex.exe");
            }
        }

        // Search in $PATH
        for (String next : System.getenv("PATH").split(File.pathSeparator)) {
            Path path = Path.of(next);
            if (Files.isRegularFile(path.resolve("pdflatex"))) {
                return path.resolve("pdflatex");
            }
            if (Files.isRegularFile(path.resolve("pdflatex.exe"))) {
                return path.resolve("pdflatex.exe");
            }
        }

        // Not found
        return null;
    }

    /**
     * Runs pdflatex once with the input's directory as working directory, so doc.tex yields
     * doc.pdf and doc.log beside it; nonstopmode keeps pdflatex from stopping for input on errors.
     */
    public static Path render(Path latex, Path latexInput) throws Exception {
        // File names for output and log
        Path base = latexInput.getParent();
        String name = FilenameUtils.removeExtension(latexInput.getFileName().toString());
        Path output = base.resolve(name + ".pdf");
        Path logfile = base.resolve(name + ".log");

        // Execute pdflatex process
        Process pdflatex = new ProcessBuilder(
                        latex.toString(),
                        "-interaction=nonstopmode", latexInput.getFileName().toString())
                .directory(latexInput.getParent().toFile())
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        pdflatex.getInputStream().close();
        pdflatex.waitFor();

        // Check exit code
        if (pdflatex.exitValue() != 0) {
            // On a nonzero exit the LaTeX log is written to the error log and the call fails with
            // a RuntimeException.
            LOGGER.error("pdflatex exited with exit code " + pdflatex.exitValue() + ", dumping log:\n"
                    + Files.readString(logfile));
            throw new RuntimeException();
        }

        // The PDF path is built from the input name and returned without checking that the file
        // exists.
        return output;
    }
}
