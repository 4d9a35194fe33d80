<?xml version="1.0" encoding="UTF-8"?>
<!-- models-final.xml to E2E Bridge Base.xml: the top ebm:packages, the profile applied, the stereotype instances beside the model -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:ebm="http://e2e.ch/bridge/models" xmlns:xmi="http://www.omg.org/spec/XMI/20131001"
	xmlns:uml="http://www.omg.org/spec/UML/20131001" xmlns:e="urn:ebm2xmi" exclude-result-prefixes="ebm e">

	<xsl:import href="../ebm2xmi.xsl"/>

	<xsl:template match="/">
		<xmi:XMI>
			<xsl:call-template name="documentation"/>
			<uml:Model xmi:type="uml:Model" xmi:id="E2E_Bridge_Base_Data" name="Data">
				<xsl:for-each select="ebm:models/ebm:profile">
					<profileApplication xmi:type="uml:ProfileApplication" xmi:id="{e:id(.)}_application">
						<appliedProfile href="{$profileFile}#{e:id(.)}"/>
					</profileApplication>
				</xsl:for-each>
				<xsl:apply-templates select="ebm:models/ebm:package"/>
				<xsl:call-template name="customizations"/>
			</uml:Model>
			<xsl:apply-templates select="ebm:models/ebm:package//ebm:appliedStereotype" mode="instance"/>
			<xsl:call-template name="customizationInstances"/>
		</xmi:XMI>
	</xsl:template>

	<xsl:template name="documentation"/>
	<xsl:template name="customizations"/>
	<xsl:template name="customizationInstances"/>
</xsl:stylesheet>
