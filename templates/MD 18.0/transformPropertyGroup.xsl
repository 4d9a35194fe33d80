<?xml version="1.0" encoding="UTF-8"?>
<!-- A stereotype file unchanged, but in its customization's property groups each tag attribute that references
     the profile becomes one child element with href per value -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:ebm="http://e2e.ch/bridge/models">

	<xsl:template match="@*|node()">
		<xsl:copy>
			<xsl:apply-templates select="@*|node()"/>
		</xsl:copy>
	</xsl:template>

	<xsl:template match="ebm:customization//ebm:appliedStereotype[@stereotype = 'propertyGroup']/@*[contains(., 'E2E Bridge Profile.xml.zip#')]"/>

	<xsl:template match="ebm:customization//ebm:appliedStereotype[@stereotype = 'propertyGroup']">
		<xsl:copy>
			<xsl:apply-templates select="@*"/>
			<xsl:for-each select="@*[contains(., 'E2E Bridge Profile.xml.zip#')]">
				<xsl:variable name="name" select="local-name()"/>
				<xsl:analyze-string select="." regex="E2E Bridge Profile\.xml\.zip#[^ ]+">
					<xsl:matching-substring>
						<xsl:element name="{$name}">
							<xsl:attribute name="href" select="."/>
						</xsl:element>
					</xsl:matching-substring>
				</xsl:analyze-string>
			</xsl:for-each>
			<xsl:apply-templates select="node()"/>
		</xsl:copy>
	</xsl:template>
</xsl:stylesheet>
