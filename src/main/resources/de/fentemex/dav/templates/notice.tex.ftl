<#ftl output_format="LaTeX">
<#-- Payment notice for a document. Data is escaped by LaTeXOutputFormat; pdflatex runs once. -->
<#setting locale="de_DE">
<#function fmtDate d><#return d.format("dd.MM.yyyy")></#function>
<#function fmtMoney n><#return n?string(",##0.00")></#function>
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
<#assign title = (notice.count)?has_content?then(notice.count?c + ". ", "") + bundle["Notice"]>
\documentclass[11pt]{article}
\usepackage[T1]{fontenc}
\usepackage[utf8]{inputenc}
\usepackage{helvet}
\renewcommand{\familydefault}{\sfdefault}
\usepackage[a4paper,left=25mm,right=20mm,top=20mm,bottom=40mm,headheight=14pt,headsep=6mm,footskip=22mm<#if debug>,showframe</#if>]{geometry}
\usepackage{graphicx}
\usepackage{xcolor}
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
\fancyhead[R]{\ifnum\value{page}>1 \small ${title} -- \thepage\fi}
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
<#list addressLines((notice.salutation)!"", notice.prefix!"", notice.firstName!"", notice.lastName!"", notice.company!"", notice.address1!"", notice.address2!"", notice.country!"") as line>${line}<#sep>\\</#sep></#list>
\end{minipage}\hfill{\small
\begin{tabular}[t]{@{}l@{\quad}l@{}}
${bundle["Notice.DATE"]}: & <#if notice.date??>${fmtDate(notice.date)}<#else>${bundle["OrderState.DRAFT"]}</#if> \\
<#if (customer.number)?has_content>
${bundle["Customer.NUMBER"]}: & ${customer.number} \\
</#if>
<#if document.referenceNumber?has_content>
${bundle["Document.REFERENCE_NUMBER"]}: & ${document.referenceNumber} \\
</#if>
\end{tabular}}

\vspace{12mm}
{\large\bfseries ${title}<#if (notice.state!"") == "DRAFT"> (${bundle["OrderState.DRAFT"]})</#if>}\par
\bigskip
<#if notice.salutation?has_content>
${texts["Letter.opening." + notice.salutation]!""} <#if notice.salutation == "DIVERSE">${[notice.firstName!"", notice.lastName!""]?filter(s -> s?has_content)?join(" ")}<#else>${[notice.prefix!"", notice.lastName!""]?filter(s -> s?has_content)?join(" ")}</#if>,\par
<#else>
${texts["Letter.opening.company"]!""},\par
</#if>
\medskip
<#if (texts["Notice.number_" + (notice.count!0)?c]!"")?has_content>
<@lines texts["Notice.number_" + (notice.count!0)?c]/>\par
</#if>
\bigskip
<#-- The document the notice is about, with its total and the price still to be paid. -->
\begin{tabular}{@{}l@{\qquad}r@{}}
${document.type.getLocalizedString(bundle)} ${(notice.documentNumber?has_content)?then(notice.documentNumber, document.number!"")}<#if document.date??> (${fmtDate(document.date)})</#if> & <#if document.totalPrice??>${fmtMoney(document.totalPrice)}~\texteuro</#if> \\
<#if document.dueDate??>
${bundle["Document.DUE_DATE"]} & ${fmtDate(document.dueDate)} \\
</#if>
\hline
\textbf{${bundle["Notice.REMAINING_PRICE"]}} & \textbf{<#if notice.remainingPrice??>${fmtMoney(notice.remainingPrice)}~\texteuro</#if>} \\
<#if notice.paymentDate??>
${bundle["Notice.PAYMENT_DATE"]} & ${fmtDate(notice.paymentDate)} \\
</#if>
\end{tabular}
\par
\bigskip
${texts["Letter.closing"]!""}\par
\bigskip
${(user.name)!(settings["company.name"]!"")}\par
\end{document}
