<?xml version="1.0" encoding="UTF-8"?>
<!-- Imported by the ebm2* sheets: ids, references, type names and the EBM elements as UML XMI. -->
<xsl:stylesheet version="3.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
	xmlns:xs="http://www.w3.org/2001/XMLSchema" xmlns:map="http://www.w3.org/2005/xpath-functions/map"
	xmlns:ebm="http://e2e.ch/bridge/models" xmlns:ex="http://schema.omg.org/spec/XMI"
	xmlns:xmi="http://www.omg.org/spec/XMI/20131001" xmlns:uml="http://www.omg.org/spec/UML/20131001"
	xmlns:e="urn:ebm2xmi" exclude-result-prefixes="xs map ebm ex e">

	<xsl:output indent="yes"/>
	<xsl:variable name="inProfile" select="false()"/>
	<xsl:variable name="profileFile" select="'E2E Bridge Profile.xml'"/>
	<xsl:variable name="baseFile" select="'E2E Bridge Base.xml'"/>
	<xsl:variable name="profileUri" select="'http://e2e.ch/bridge/profile'"/>
	<xsl:variable name="umlLibrary" select="'http://www.omg.org/spec/UML/20131001/'"/>
	<xsl:key name="ebm" match="*[@ebm:id]" use="@ebm:id"/>
	<xsl:key name="stereotype" match="ebm:stereotype" use="@name"/>

	<xsl:function name="e:cap" as="xs:string">
		<xsl:param name="s" as="xs:string"/>
		<xsl:sequence select="concat(upper-case(substring($s, 1, 1)), substring($s, 2))"/>
	</xsl:function>

	<xsl:function name="e:key" as="xs:string?">
		<xsl:param name="el" as="element()"/>
		<xsl:sequence select="($el/@type, $el/type/@href, $el/@href, $el/@ex:idref)[1]"/>
	</xsl:function>

	<!-- EBMTypedElement.getTypeName -->
	<xsl:function name="e:typeName" as="xs:string?">
		<xsl:param name="el" as="element()"/>
		<xsl:variable name="key" select="e:key($el)"/>
		<xsl:sequence select="if (starts-with($key, 'ebm:')) then (key('ebm', substring($key, 5), root($el))/@name, substring($key, 5))[1]
			else substring-after($key, '#')[. != '']"/>
	</xsl:function>

	<!-- EBMElement.getXmiId: the kind is getTypeName(), which EBMTypedElement overrides with its type's name -->
	<xsl:function name="e:id" as="xs:string">
		<xsl:param name="el" as="element()"/>
		<xsl:sequence select="if ($el/@ex:id) then $el/@ex:id
			else if ($el/@ebm:id) then concat('e2e_bridge_profile__', $el/@ebm:id)
			else concat(e:id($el/..), '_',
				if ($el/self::ebm:property or $el/self::ebm:parameter) then (e:typeName($el), 'null')[1]
				else if ($el/self::ownedLiteral) then 'Element' else e:cap(local-name($el)),
				$el/@name/concat('_', .))"/>
	</xsl:function>

	<xsl:function name="e:typed" as="map(*)">
		<xsl:param name="el" as="element()"/>
		<xsl:sequence select="map { 'name': string($el/@name), 'type': e:typeName($el), 'multiplicity': string(($el/ebm:multiplicity/@value, '1')[1]) }"/>
	</xsl:function>

	<!-- a reference: by id within this file, by href into the other file or UML's library -->
	<xsl:template name="ref">
		<xsl:param name="name" select="local-name()"/>
		<xsl:variable name="key" select="e:key(.)"/>
		<xsl:variable name="target" select="key('ebm', substring($key, 5))"/>
		<xsl:element name="{$name}">
			<xsl:choose>
				<xsl:when test="starts-with($key, 'uml:')">
					<xsl:attribute name="href" select="concat($umlLibrary, substring($key, 5))"/>
				</xsl:when>
				<xsl:when test="exists($target/ancestor-or-self::ebm:profile) = $inProfile">
					<xsl:attribute name="xmi:idref" select="e:id($target)"/>
				</xsl:when>
				<xsl:otherwise>
					<xsl:attribute name="href" select="concat(if ($inProfile) then $baseFile else $profileFile, '#', e:id($target))"/>
				</xsl:otherwise>
			</xsl:choose>
		</xsl:element>
	</xsl:template>

	<xsl:template name="typed">
		<xsl:if test="exists(e:key(.))">
			<xsl:call-template name="ref">
				<xsl:with-param name="name" select="'type'"/>
			</xsl:call-template>
		</xsl:if>
		<xsl:variable name="id" select="e:id(.)"/>
		<xsl:for-each select="ebm:multiplicity/@value">
			<lowerValue xmi:type="uml:LiteralInteger" xmi:id="{$id}_lowerValue" value="{if (contains(., '..')) then substring-before(., '..') else if (. = '*') then 0 else .}"/>
			<upperValue xmi:type="uml:LiteralUnlimitedNatural" xmi:id="{$id}_upperValue" value="{if (contains(., '..')) then substring-after(., '..') else .}"/>
		</xsl:for-each>
		<xsl:for-each select="defaultValue">
			<defaultValue xmi:type="{(@ex:type, 'uml:LiteralString')[1]}" xmi:id="{$id}_defaultValue" value="{@value}"/>
		</xsl:for-each>
	</xsl:template>

	<xsl:template match="*"/>

	<xsl:template match="ebm:profile|ebm:package">
		<packagedElement xmi:type="uml:{e:cap(local-name())}" xmi:id="{e:id(.)}" name="{@name}">
			<xsl:if test="self::ebm:profile">
				<xsl:attribute name="URI" select="$profileUri"/>
			</xsl:if>
			<xsl:apply-templates select="*"/>
		</packagedElement>
	</xsl:template>

	<xsl:template match="ebm:class|ebm:enumeration|ebm:primitiveType|ebm:signal|ebm:component|ebm:artifact|artifact">
		<xsl:element name="{if (self::artifact) then 'nestedArtifact'
				else if (parent::ebm:class or parent::ebm:customization) then 'nestedClassifier' else 'packagedElement'}">
			<xsl:attribute name="xmi:type" select="concat('uml:', e:cap(local-name()))"/>
			<xsl:attribute name="xmi:id" select="e:id(.)"/>
			<xsl:copy-of select="@name|@isAbstract"/>
			<xsl:apply-templates select="*"/>
		</xsl:element>
	</xsl:template>

	<xsl:template match="ebm:property">
		<ownedAttribute xmi:type="uml:Property" xmi:id="{e:id(.)}" name="{@name}">
			<xsl:copy-of select="@isReadOnly"/>
			<xsl:call-template name="typed"/>
		</ownedAttribute>
	</xsl:template>

	<xsl:template match="ebm:operation">
		<ownedOperation xmi:type="uml:Operation" xmi:id="{e:id(.)}" name="{@name}">
			<xsl:copy-of select="@visibility|@isStatic|@isAbstract"/>
			<xsl:apply-templates select="ebm:parameter"/>
		</ownedOperation>
	</xsl:template>

	<xsl:template match="ebm:parameter">
		<ownedParameter xmi:type="uml:Parameter" xmi:id="{e:id(.)}" name="{@name}" direction="{(@direction, 'in')[1]}">
			<xsl:call-template name="typed"/>
		</ownedParameter>
	</xsl:template>

	<xsl:template match="ownedLiteral">
		<ownedLiteral xmi:type="uml:EnumerationLiteral" xmi:id="{e:id(.)}" name="{@name}"/>
	</xsl:template>

	<xsl:template match="generalization|manifestation|realization">
		<xsl:element name="{local-name()}">
			<xsl:attribute name="xmi:type" select="if (self::realization) then 'uml:ComponentRealization' else concat('uml:', e:cap(local-name()))"/>
			<xsl:attribute name="xmi:id" select="e:id(.)"/>
			<xsl:for-each select="*">
				<xsl:call-template name="ref"/>
			</xsl:for-each>
		</xsl:element>
	</xsl:template>

	<!-- a stereotype instance beside the model: single tag values as attributes, references as child elements -->
	<xsl:template match="ebm:appliedStereotype" mode="instance">
		<xsl:variable name="e2e" select="exists(key('stereotype', @stereotype))"/>
		<xsl:element name="{if ($e2e) then 'E2E_Bridge_Profile' else 'DSL_Customization'}:{@stereotype}"
				namespace="{if ($e2e) then $profileUri else 'http://www.magicdraw.com/schemas/DSL_Customization.xmi'}">
			<xsl:attribute name="xmi:id" select="concat(e:id(..), '_', @stereotype)"/>
			<xsl:attribute name="base_{if (parent::ebm:customization) then 'Class' else e:cap(local-name(..))}" select="e:id(..)"/>
			<xsl:copy-of select="@* except (@stereotype, @name, @ebm:id, @ex:id)"/>
			<xsl:for-each select="*">
				<xsl:call-template name="ref"/>
			</xsl:for-each>
		</xsl:element>
	</xsl:template>
</xsl:stylesheet>
