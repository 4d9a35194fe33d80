<?xml version="1.0" encoding="UTF-8"?>
<!-- E2E Bridge Base.xml for MagicDraw 18.0: the profile zipped, and E2E Customizations, a class per customized stereotype -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:ebm="http://e2e.ch/bridge/models" xmlns:xmi="http://www.omg.org/spec/XMI/20131001"
	xmlns:uml="http://www.omg.org/spec/UML/20131001" xmlns:e="urn:ebm2xmi"
	xmlns:DSL_Customization="http://www.magicdraw.com/schemas/DSL_Customization.xmi" exclude-result-prefixes="ebm e DSL_Customization">

	<xsl:import href="ebm2base-generic.xsl"/>
	<xsl:variable name="profileFile" select="'E2E Bridge Profile.xml.zip'"/>

	<xsl:template name="documentation">
		<xmi:Documentation>
			<xmi:exporter>MagicDraw UML</xmi:exporter>
			<xmi:exporterVersion>18.0</xmi:exporterVersion>
		</xmi:Documentation>
	</xsl:template>

	<xsl:template name="customizations">
		<packagedElement xmi:type="uml:Package" xmi:id="E2E_Customizations" name="E2E Customizations">
			<xsl:for-each select="//ebm:stereotype/ebm:customization[last()]">
				<packagedElement xmi:type="uml:Class" xmi:id="{e:id(.)}" name="{../@name}">
					<xsl:apply-templates select="*"/>
				</packagedElement>
			</xsl:for-each>
		</packagedElement>
	</xsl:template>

	<xsl:template name="customizationInstances">
		<xsl:for-each select="//ebm:stereotype/ebm:customization[last()]">
			<DSL_Customization:Customization xmi:id="{e:id(.)}_Customization" base_Class="{e:id(.)}">
				<customizationTarget href="{$profileFile}#{e:id(..)}"/>
			</DSL_Customization:Customization>
			<xsl:apply-templates select=".//ebm:appliedStereotype" mode="instance"/>
		</xsl:for-each>
	</xsl:template>
</xsl:stylesheet>
