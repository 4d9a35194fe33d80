<?xml version="1.0" encoding="UTF-8"?>
<!-- The E2E Customizations of E2E Bridge Base edit.xml: a class per customized stereotype holding its ebm:customization,
     references into the profile left as E2E Bridge Profile.xml.zip#id for E2EBridgeCustomizationParser -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:ebm="http://e2e.ch/bridge/models" xmlns:xmi="http://www.omg.org/spec/XMI/20131001"
	xmlns:p="urn:parse" exclude-result-prefixes="xmi p">

	<xsl:import href="parse.xsl"/>
	<xsl:variable name="keepProfileRefs" select="true()"/>

	<xsl:template match="/">
		<customizations>
			<xsl:for-each select="xmi:XMI/*[local-name() = 'Customization']">
				<class id="{replace(customizationTarget/@href, '\.zip#', '#')}">
					<ebm:customization>
						<xsl:apply-templates select="key('id', @base_Class)/*"/>
					</ebm:customization>
				</class>
			</xsl:for-each>
		</customizations>
	</xsl:template>

	<!-- tag values as attributes, several values space-separated -->
	<xsl:template match="*" mode="applied">
		<ebm:appliedStereotype stereotype="{local-name()}">
			<xsl:copy-of select="@* except (@xmi:id, @*[starts-with(local-name(), 'base_')])"/>
			<xsl:for-each-group select="*" group-by="local-name()">
				<xsl:attribute name="{current-grouping-key()}" select="string-join(current-group()/p:ref(@xmi:idref|@href), ' ')"/>
			</xsl:for-each-group>
		</ebm:appliedStereotype>
	</xsl:template>
</xsl:stylesheet>
