/*
 * FreeMarker markup output format for LaTeX: text inserted in this format is escaped through
 * LaTeXUtils.escape, and markup values are wrapped as LaTeXOutputModel objects. The single
 * INSTANCE is the one registered in DocumentRenderer's template configuration.
 */
package de.fentemex.dav;

import freemarker.core.CommonMarkupOutputFormat;
import freemarker.template.TemplateModelException;

import java.io.IOException;
import java.io.Writer;

public class LaTeXOutputFormat extends CommonMarkupOutputFormat<LaTeXOutputModel> {

    public static final LaTeXOutputFormat INSTANCE = new LaTeXOutputFormat();

    /**
     * Protected so that code outside the package and subclasses goes through INSTANCE.
     */
    protected LaTeXOutputFormat() {
    }

    @Override
    public String getName() {
        return "LaTeX";
    }

    @Override
    public String getMimeType() {
        return "application/x-latex";
    }

    @Override
    public void output(String textToEsc, Writer out) throws IOException, TemplateModelException {
        out.append(LaTeXUtils.escape(textToEsc));
    }

    @Override
    public String escapePlainText(String plainTextContent) throws TemplateModelException {
        return LaTeXUtils.escape(plainTextContent);
    }

    @Override
    public boolean isLegacyBuiltInBypassed(String builtInName) throws TemplateModelException {
        // Reports the built-in named "latex" as bypassed in this format, so FreeMarker does not
        // apply it on top of this format's own escaping.
        return builtInName.equals("latex");
    }

    @Override
    protected LaTeXOutputModel newTemplateMarkupOutputModel(String plainTextContent, String markupContent) throws TemplateModelException {
        return new LaTeXOutputModel(plainTextContent, markupContent);
    }
}
