<#ftl output_format="LaTeX">
<#-- Document letter (offer, invoice, ...). Data is escaped by LaTeXOutputFormat; pdflatex runs once. -->
<#setting locale="de_DE">
<#function fmtDate d><#return d.format("dd.MM.yyyy")></#function>
<#function fmtMoney n><#return n?string(",##0.00")></#function>
<#function fmtDecimal n><#return n?string(",##0.###")></#function>
<#-- Lines of a postal address; empty parts leave no line. -->
<#function addressLines salutation prefix firstName lastName company address1 address2 country>
  <#local lines = []>
  <#if company?has_content><#local lines += [company]></#if>
  <#local name = [salutation?has_content?then(bundle["Salutation." + salutation + ".display"], ""), prefix, firstName, lastName]?filter(s -> s?has_content)?join(" ")>
  <#if name?has_content><#local lines += [name]></#if>
  <#if address1?has_content><#local lines += [address1]></#if>
  <#if address2?has_content><#local lines += [address2]></#if>
  <#if country?has_content && country != settings["company.country"]!""><#local lines += [countries[country]!country]></#if>
  <#return lines>
</#function>
<#-- Multi-line text: one paragraph per line, an empty line gives some space. -->
<#macro lines text><#list text?trim?split("\n") as line><#if line?trim?has_content>${line?trim}<#else>\medskip</#if><#sep>\par </#sep></#list></#macro>
<#assign typeName = document.type.getLocalizedString(bundle)>
\documentclass[11pt]{article}
\usepackage[T1]{fontenc}
\usepackage[utf8]{inputenc}
\usepackage{helvet}
\renewcommand{\familydefault}{\sfdefault}
\usepackage[a4paper,left=25mm,right=20mm,top=20mm,bottom=40mm,headheight=14pt,headsep=6mm,footskip=22mm<#if debug>,showframe</#if>]{geometry}
\usepackage{graphicx}
\usepackage{xcolor}
\usepackage{array}
\usepackage{longtable}
\usepackage{fancyhdr}
<#if demo>
\usepackage{eso-pic}
\AddToShipoutPictureBG{\AtPageCenter{\makebox(0,0){\rotatebox{45}{\fontsize{110}{110}\selectfont\textcolor{black!12}{DEMO}}}}}
</#if>
\setlength{\parindent}{0pt}
\setlength{\parskip}{0pt}
\raggedright
\pagestyle{fancy}
\fancyhf{}
\renewcommand{\headrulewidth}{0pt}
\fancyhead[R]{\ifnum\value{page}>1 \small ${typeName}<#if document.number?has_content> ${document.number}</#if> -- \thepage\fi}
<#if !headless>
<#assign footer1 = [settings["company.name"]!"", settings["company.address1"]!"", settings["company.address2"]!""]?filter(s -> s?has_content)>
<#assign footer2 = []>
<#list ["phone", "fax", "email", "internet"] as key>
<#if (settings["company." + key]!"")?has_content><#assign footer2 += [bundle["Setting.company." + key] + ": " + settings["company." + key]]></#if>
</#list>
<#assign footer3 = []>
<#list ["iban", "bic", "steuernummer", "vat_number"] as key>
<#if (settings["company." + key]!"")?has_content><#assign footer3 += [bundle["Setting.company." + key] + ": " + settings["company." + key]]></#if>
</#list>
\fancyfoot[L]{\scriptsize<#list [footer1, footer2, footer3] as column><#if column?has_content>\begin{tabular}[b]{@{}l@{}}<#list column as line>${line}<#sep>\\</#sep></#list>\end{tabular}\hfill</#if></#list>}
</#if>
\begin{document}
<#-- Letterhead; a headless print leaves its space empty for preprinted paper. -->
\noindent\parbox[t][25mm][t]{\linewidth}{<#if !headless>{\Large\bfseries ${settings["company.name"]!""}}<#if logo??>\hfill\raisebox{-\height}[0pt][0pt]{\includegraphics[height=18mm,width=60mm,keepaspectratio]{${logo}}}</#if></#if>}

\noindent{\scriptsize\strut<#if !headless>\underline{${[settings["company.name"]!"", settings["company.address1"]!"", settings["company.address2"]!""]?filter(s -> s?has_content)?join(" · ")}}</#if>}\par\medskip
\noindent\begin{minipage}[t]{80mm}
<#list addressLines((document.salutation)!"", document.prefix!"", document.firstName!"", document.lastName!"", document.company!"", document.address1!"", document.address2!"", document.country!"") as line>${line}<#sep>\\</#sep></#list>
\end{minipage}\hfill{\small
\begin{tabular}[t]{@{}l@{\quad}l@{}}
${bundle["Document.NUMBER"]}: & <#if document.number?has_content>${document.number}<#else>${bundle["OrderState.DRAFT"]}</#if> \\
<#if document.date??>
${bundle["Document.DATE"]}: & ${fmtDate(document.date)} \\
</#if>
<#if documentUsesVendor>
<#if (vendor.number)?has_content>
${bundle["Vendor.NUMBER"]}: & ${vendor.number} \\
</#if>
<#elseif (customer.number)?has_content>
${bundle["Customer.NUMBER"]}: & ${customer.number} \\
</#if>
<#if (order.number)?has_content>
${bundle["Order.NUMBER"]}: & ${order.number} \\
</#if>
<#if document.referenceNumber?has_content>
${bundle["Document.REFERENCE_NUMBER"]}: & ${document.referenceNumber} \\
</#if>
<#list parents as parent>
${parent.type.getLocalizedString(bundle)}: & ${parent.number!""}<#if parent.date??> (${fmtDate(parent.date)})</#if> \\
</#list>
<#if document.serviceType?? && document.serviceDate1??>
${document.serviceType.getLocalizedString(bundle)}: & ${fmtDate(document.serviceDate1)}<#if document.serviceDate2??> -- ${fmtDate(document.serviceDate2)}</#if> \\
</#if>
<#if document.type.displayDueDate && document.dueDate??>
${bundle["Document.DUE_DATE"]}: & ${fmtDate(document.dueDate)} \\
</#if>
\end{tabular}}

\vspace{12mm}
{\large\bfseries ${typeName}<#if document.number?has_content> ${document.number}<#else> (${bundle["OrderState.DRAFT"]})</#if>}\par
\bigskip
<#if document.salutation?has_content>
${texts["Letter.opening." + document.salutation]!""} <#if document.salutation == "DIVERSE">${[document.firstName!"", document.lastName!""]?filter(s -> s?has_content)?join(" ")}<#else>${[document.prefix!"", document.lastName!""]?filter(s -> s?has_content)?join(" ")}</#if>,\par
<#else>
${texts["Letter.opening.company"]!""},\par
</#if>
\medskip
<#if (texts["Document." + document.type + ".head"]!"")?has_content>
<@lines texts["Document." + document.type + ".head"]/>\par\medskip
</#if>
<#if document.text?has_content>
<@lines document.text/>\par\medskip
</#if>
<#-- Line items; the description column takes the width the other columns leave. -->
<#assign columns = 3 + showUnits?then(1, 0) + showPrices?then(2, 0) + (showPrices && showDiscount)?then(1, 0)>
<#assign fixed = 6 + 14 + showUnits?then(12, 0) + showPrices?then(42, 0) + (showPrices && showDiscount)?then(19, 0)>
\small
\setlength{\tabcolsep}{4pt}
\begin{longtable}{@{}>{\raggedleft\arraybackslash}p{6mm}>{\raggedright\arraybackslash}p{\dimexpr\linewidth-${fixed?c}mm-${(2 * columns - 2)?c}\tabcolsep\relax}>{\raggedleft\arraybackslash}p{14mm}<#if showUnits>p{12mm}</#if><#if showPrices>>{\raggedleft\arraybackslash}p{20mm}</#if><#if showPrices && showDiscount>>{\raggedleft\arraybackslash}p{19mm}</#if><#if showPrices>>{\raggedleft\arraybackslash}p{22mm}</#if>@{}}
\hline
& \textbf{${bundle["LineItem.ARTICLE_TITLE"]}} & \textbf{${bundle["LineItem.AMOUNT"]}}<#if showUnits> & \textbf{${bundle["LineItem.UNIT"]}}</#if><#if showPrices> & \textbf{${bundle["LineItem.PRICE"]}}</#if><#if showPrices && showDiscount> & \textbf{${bundle["LineItem.DISCOUNT"]}}</#if><#if showPrices> & \textbf{${bundle["generic.label.price"]}}</#if> \\
\hline
\endhead
<#list document.items as item>
${item?counter} & <#if documentUsesVendor && item.vendorsArticleNumber?has_content>\textbf{${"#" + item.vendorsArticleNumber + " (" + (item.articleTitle!"") + ")"}}<#else>\textbf{${item.displayName!""}}</#if><#if item.text?has_content>\par{\footnotesize <@lines item.text/>}</#if> & ${fmtDecimal(item.amount)}<#if showUnits> & ${item.unit!""}</#if><#if showPrices> & <#if item.price??>${fmtMoney(item.price)}</#if></#if><#if showPrices && showDiscount> & <#if item.discount != 0>${fmtDecimal(item.discount)}</#if></#if><#if showPrices> & <#if item.totalPrice??>${fmtMoney(item.totalPrice)}</#if></#if> \\
</#list>
\hline
\end{longtable}
\setlength{\tabcolsep}{6pt}
\normalsize
<#if showPrices>
<#-- Sums from the computed total price: deductions, taxes per rate and total. -->
\begin{flushright}
\begin{tabular}{@{}l@{\qquad}r@{}}
<#if document.deductions?has_content || document.partialPrice??>
${bundle["generic.label.netPrice"]} & ${fmtMoney(price.netSumBeforeDeductions)}~\texteuro \\
<#list document.deductions as deduction>
${deduction.title!""} & -${fmtMoney(deduction.price)}~\texteuro \\
</#list>
<#if document.partialPrice??>
${bundle["Document.PARTIAL_PRICE"]} & ${fmtMoney(document.partialPrice)}~\texteuro \\
</#if>
\hline
</#if>
${bundle["generic.label.netPrice"]} & ${fmtMoney(price.netSum)}~\texteuro \\
<#list taxRates as rate>
<#if price.taxes?api.containsKey(rate.id)>
${rate.name!""} ${fmtDecimal(rate.rate)}\,\%<#if showTaxes> (${bundle["generic.label.netPrice"]}: ${fmtMoney(price.net?api.get(rate.id))}~\texteuro)</#if> & ${fmtMoney(price.taxes?api.get(rate.id))}~\texteuro \\
</#if>
</#list>
\hline
\textbf{${bundle["generic.label.totalPrice"]}} & \textbf{${fmtMoney(price.totalSum)}~\texteuro} \\
\end{tabular}
\end{flushright}
</#if>
<#if document.taxation == "KLEINUNTERNEHMER" && (texts["Kleinunternehmerregelung"]!"")?has_content>
<@lines texts["Kleinunternehmerregelung"]/>\par\medskip
</#if>
<#if (texts["Document." + document.type + ".foot"]!"")?has_content>
\medskip
<@lines texts["Document." + document.type + ".foot"]/>\par
</#if>
\bigskip
${texts["Letter.closing"]!""}\par
\bigskip
${(user.name)!(settings["company.name"]!"")}\par
\end{document}
